/*
 * Stand-in for a payment provider's custom-browser library, which no registry serves. It holds
 * only the members that PaymentsActivity calls.
 */
package com.payu.custombrowser;

import android.webkit.WebViewClient;

import com.payu.magicretry.MagicRetryFragment;

public class PayUWebViewClient extends WebViewClient {
    private final Bank bank;
    private final MagicRetryFragment magicRetryFragment;
    private final String merchantKey;

    public PayUWebViewClient(Bank bank, String merchantKey) {
        this(bank, null, merchantKey);
    }

    public PayUWebViewClient(Bank bank, MagicRetryFragment magicRetryFragment, String merchantKey) {
        this.bank = bank;
        this.magicRetryFragment = magicRetryFragment;
        this.merchantKey = merchantKey;
    }
}
