/*
 * Stand-in for a payment provider's custom-browser library, which no registry serves. It holds
 * only the members that PaymentsActivity calls.
 */
package com.payu.custombrowser;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.payu.magicretry.MagicRetryFragment;

/**
 * The browser's calls back into the host. Each default does nothing.
 */
public abstract class PayUCustomBrowserCallback {

    public void onPaymentTerminate() {
    }

    public void onPaymentSuccess(String paymentId, String paymentResponse) {
    }

    public void onPaymentFailure(String paymentId, String paymentResponse) {
    }

    public void onCBErrorReceived(int errorCode, String errorMessage) {
    }

    public void onBackApprove() {
    }

    public void onBackDismiss() {
    }

    public void onBackButton(AlertDialog.Builder builder) {
    }

    public void setCBProperties(WebView webview, Bank payUCustomBrowser) {
    }

    public void initializeMagicRetry(Bank payUCustomBrowser, WebView webview, MagicRetryFragment magicRetryFragment) {
    }
}
