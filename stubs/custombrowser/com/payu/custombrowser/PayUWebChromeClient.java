/*
 * Stand-in for a payment provider's custom-browser library, which no registry serves. It holds
 * only the members that PaymentsActivity calls.
 */
package com.payu.custombrowser;

import android.webkit.WebChromeClient;

public class PayUWebChromeClient extends WebChromeClient {
    private final Bank bank;

    public PayUWebChromeClient(Bank bank) {
        this.bank = bank;
    }
}
