/*
 * Stand-in for a payment provider's custom-browser library, which no registry serves. It holds
 * only the members that PaymentsActivity calls.
 */
package com.payu.magicretry;

import android.support.v4.app.Fragment;

/**
 * Holds the retry view of the browser; the stand-in shows none.
 */
public class MagicRetryFragment extends Fragment {
}
