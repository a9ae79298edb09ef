/*
 * Hosts the payment page returned by the pay request inside a custom browser and turns its outcome
 * into an activity result. onCreate reads the post URL, form data and transaction id from the
 * launching intent. It passes the URL and form data to both the browser config and the retry map,
 * then registers a callback. Each callback that finishes builds a result intent that carries the
 * transaction id as "{txnid:<id>}" and sets a result code. PgManager.paymentOnActivityResult then
 * parses that id and queries the transaction status.
 */
package com.renvelor.trupay.pgtrupaylib.pg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.payu.custombrowser.Bank;
import com.payu.custombrowser.CustomBrowser;
import com.payu.custombrowser.PayUCustomBrowserCallback;
import com.payu.custombrowser.PayUWebChromeClient;
import com.payu.custombrowser.PayUWebViewClient;
import com.payu.custombrowser.bean.CustomBrowserConfig;
import com.payu.magicretry.MagicRetryFragment;
import com.renvelor.trupay.pgtrupaylib.R;

import java.util.HashMap;
import java.util.Map;

public class PaymentsActivity extends FragmentActivity {

    private boolean initialized = false;
    String postUrl;
    private String postData;
    private String transactionId;
    private String merchantkey = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup runs only on first creation; when the activity is recreated with saved state, the
        // extras are not read and no browser is added.
        if (savedInstanceState == null) {

            // getExtras() must be non-null; PgManager.handlePaymentResponse supplies the url,
            // postData and txnid extras read here.
            postUrl = getIntent().getExtras().getString("url");

            postData = getIntent().getExtras().getString("postData");
            transactionId = getIntent().getExtras().getString("txnid");

            final PaymentsActivity activity = this;

            PayUCustomBrowserCallback callback = new PayUCustomBrowserCallback() {

                @Override
                public void onPaymentTerminate() {
                }

                @Override
                public void onPaymentSuccess(String paymentId, String paymentResponse) {

                    Intent intent = new Intent();
                    intent.putExtra(activity.getString(R.string.cb_result), paymentResponse);
                    intent.putExtra(activity.getString(R.string.cb_payu_response), paymentId);
                    // The id is wrapped so the caller can read it with JSONObject: id 12345
                    // becomes "{txnid:12345}", which parses to key txnid with value 12345.
                    intent.putExtra("txnid", "{txnid:" + transactionId + "}");
                    // card_cancel "0" marks a finished attempt; the user-cancel path sends "1"
                    // instead.
                    intent.putExtra("card_cancel", "0");
                    // Success sends RESULT_OK and failure sends RESULT_CANCELED, but
                    // paymentOnActivityResult ignores the result code, so both lead to a status
                    // query.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }

                @Override
                public void onPaymentFailure(String paymentId, String paymentResponse) {

                    Intent intent = new Intent();
                    intent.putExtra(activity.getString(R.string.cb_result), paymentResponse);
                    intent.putExtra(activity.getString(R.string.cb_payu_response), paymentId);
                    intent.putExtra("txnid", "{txnid:" + transactionId + "}");
                    intent.putExtra("card_cancel", "0");
                    activity.setResult(Activity.RESULT_CANCELED, intent);
                    activity.finish();
                }

                @Override
                public void onCBErrorReceived(int errorCode, String errorMessage) {

                    Intent intent = new Intent();
                    // Browser errors are returned with RESULT_OK and the message embedded in both
                    // result extras; the transaction id still goes back, so a status query follows
                    // here too.
                    intent.putExtra(activity.getString(R.string.cb_result), "{card_ERROR" + errorMessage + "}");
                    intent.putExtra(activity.getString(R.string.cb_payu_response), "{card_ERROR" + errorMessage + "}");
                    intent.putExtra("txnid", "{txnid:" + transactionId + "}");
                    intent.putExtra("card_cancel", "0");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();

                }

                @Override
                public void onBackApprove() {

                    Intent intent = new Intent();
                    intent.putExtra(activity.getString(R.string.cb_result), "{card_cancel:" + "Cancelled by user" + "}");
                    intent.putExtra(activity.getString(R.string.cb_payu_response), "{card_cancel:" + "Cancelled by user" + "}");
                    intent.putExtra("txnid", "{txnid:" + transactionId + "}");
                    // On a user-approved back press the result is RESULT_CANCELED with card_cancel
                    // "1", yet the txnid is still returned, so the status query runs for this case
                    // as well.
                    intent.putExtra("card_cancel", "1");
                    activity.setResult(Activity.RESULT_CANCELED, intent);
                    activity.finish();
                }

                @Override
                public void onBackDismiss() {
                    super.onBackDismiss();
                }

                @Override
                public void onBackButton(AlertDialog.Builder builder) {
                    super.onBackButton(builder);
                }

                @Override
                public void setCBProperties(WebView webview, Bank payUCustomBrowser) {

                    // Both clients receive the Bank instance passed in by the browser, tying the
                    // WebView's page and chrome events to it.
                    webview.setWebChromeClient(new PayUWebChromeClient(payUCustomBrowser));
                    webview.setWebViewClient(new PayUWebViewClient(payUCustomBrowser, null));
                }

                @Override
                public void initializeMagicRetry(Bank payUCustomBrowser, WebView webview, MagicRetryFragment magicRetryFragment) {
                    // Unlike the client set in setCBProperties, this one also holds the retry
                    // fragment.
                    webview.setWebViewClient(new PayUWebViewClient(payUCustomBrowser, magicRetryFragment, null));

                    Map<String, String> finalParams = new HashMap<>();
                    // The retry map is keyed by the post URL with the form data as its value,
                    // which is the same pair given to cbConfig below.
                    finalParams.put(postUrl, postData);

                    payUCustomBrowser.setMagicRetry(finalParams);
                }
            };

            CustomBrowserConfig cbConfig = new CustomBrowserConfig(null, null);
            cbConfig.setViewPortWideEnable(false);
            // Auto-approve and merchant SMS permission are on and OTP auto-select is off. The
            // back-button dialog stays enabled, and onBackApprove is the callback that reports a
            // user cancel.
            cbConfig.setAutoApprove(true);
            cbConfig.setAutoSelectOTP(false);
            cbConfig.setDisableBackButtonDialog(false);
            cbConfig.setMerchantSMSPermission(true);
            cbConfig.setmagicRetry(true);
            cbConfig.setPostURL(postUrl);
            cbConfig.setPayuPostData(postData);


            // Hands the activity, config and callback to the browser; the activity stays open
            // until a callback that calls finish runs.
            new CustomBrowser().addCustomBrowser(PaymentsActivity.this, cbConfig, callback);
        }
    }
}
