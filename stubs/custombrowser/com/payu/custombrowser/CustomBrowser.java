/*
 * Stand-in for a payment provider's custom-browser library, which no registry serves. It holds
 * only the members that PaymentsActivity calls.
 */
package com.payu.custombrowser;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.payu.custombrowser.bean.CustomBrowserConfig;

/**
 * Opens the browser over the activity's content. Back closes it and reports onBackApprove.
 */
public class CustomBrowser {

    public void addCustomBrowser(Activity activity, CustomBrowserConfig config, PayUCustomBrowserCallback callback) {
        Bank bank = new Bank();
        bank.setup(config, callback);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, bank)
                .addToBackStack(null)
                .commit();
    }
}
