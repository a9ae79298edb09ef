/*
 * Validates a payment request passed in as intent extras, hands it to a second activity, and
 * relays that activity's outcome to whoever started this one. onCreate takes one of two paths: it
 * checks order number, request id, amount, access token, email and mobile and then starts
 * ActivityIntent or ActivityIntentLower with request code 1010, or, when sdk_return is set, it
 * copies a finished result from its own extras. The status fields are shared instance state,
 * written by setResultStatus, onActivityResult and onBackPressed and read by returnResultToCaller,
 * which packs them into a result Intent and finishes. Failures also go back as RESULT_OK, so only
 * the status extra tells outcomes apart.
 */
package com.renvelor.trupay.pgtrupaylib.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvelor.trupay.pgtrupaylib.R;
import com.renvelor.trupay.pgtrupaylib.utils.ErrorMSG;
import com.renvelor.trupay.pgtrupaylib.utils.Utils;

import java.math.BigDecimal;

public class PGActivityTrupayIntent extends BaseActivity {
    /**
     * Request values read from the launch extras and forwarded unchanged to the child activity;
     * bundle.getString leaves them null when a key is absent.
     */
    private String paymentMethod, orderNo, appName, paymentMode;

    private BigDecimal amount;

    /**
     * The result fields start as empty strings, so any field no step fills goes back as "" rather
     * than null.
     */
    private String pgMeTrnRefNo = "";

    private String status = "";

    private String statusDesc = "";

    private String responseCode = "";

    private String approvalCode = "";

    /**
     * Only ever sent back, under the "payerVA" key.
     */
    private String payerVirtualAddress = "";

    private String trupayTransactionId = "";

    private String refId = "";
    /**
     * These defaults are replaced by the extras on the fresh-request path, where a missing key
     * gives null.
     */
    private String accessToken = "", customerEmail = "", customerMobNum = "";

    private String requestId = "";
    private String txnAmount = "";

    /**
     * Forwarded as "isCnvFee"; getBoolean yields false when the caller omitted it.
     */
    private boolean isConvenienceFee;

    private String collectorId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set when the email or mobile check has already returned a failure, so the child activity
        // is not started afterwards.
        boolean hasErrors = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intent_pg);

        Bundle bundle = getIntent().getExtras();

        // With no extras at all, the request fails with TR0023.
        if (bundle != null) {

            // false, or absent, means a fresh payment request; true means this activity was
            // relaunched carrying an already finished result.
            if (!bundle.getBoolean("sdk_return", false)) {


                paymentMethod = bundle.getString("paymentMethod");

                orderNo = bundle.getString("orderNo");
                appName = bundle.getString("appName");
                paymentMode = bundle.getString("paymentMode");
                accessToken = bundle.getString("accessToken");
                collectorId = bundle.getString("collectorId");
                customerMobNum = bundle.getString("customerMobNum");
                customerEmail = bundle.getString("customerEmail");
                requestId = bundle.getString("requestId");
                isConvenienceFee = bundle.getBoolean("isCnvFee");

                // Stored before any validation, so the token is saved even when a later check
                // rejects the request.
                Utils.setPrefsData("access_token", accessToken);


                String amountStr = bundle.getString("amount");

                // The checks run in a fixed order (order number, request id, amount, token) and
                // the first one that fails decides the reported code.
                if (TextUtils.isEmpty(orderNo)) {
                    setResultStatus("F", "TR031", ErrorMSG.getErrorMessage("TR031"), "");
                    returnResultToCaller();
                } else if (TextUtils.isEmpty(requestId)) {
                    setResultStatus("F", "TR032", ErrorMSG.getErrorMessage("TR032"), "");
                    returnResultToCaller();
                } else if (TextUtils.isEmpty(amountStr) || amountStr.equals(".")) {
                    finishWithInvalidAmount();

                } else {

                    try {
                        amount = new BigDecimal(amountStr);
                        // ROUND_CEILING rounds up to two decimals: "10.001" becomes 10.01, and
                        // "10.5" becomes 10.50.
                        amount = amount.setScale(2, BigDecimal.ROUND_CEILING);

                        // The lower bound is tested on the raw string, so "0.999" is rejected even
                        // though it rounds to 1.00. The upper bound is tested on the rounded
                        // value, so "999999.001" becomes 999999.01, which exceeds 999999 and is
                        // rejected.
                        if (Double.valueOf(amountStr) < 1) {
                            finishWithInvalidAmount();
                        } else if (Double.valueOf(amount.toString()) > 999999) {
                            finishWithInvalidAmount();
                        } else {
                            // A null or empty access token fails with TR021.
                            if (accessToken == null || accessToken.equals("")) {
                                setResultStatus("F", "TR021", ErrorMSG.getErrorMessage("TR021"), amount.toString());
                                returnResultToCaller();
                            } else {


                                // Email is optional and is checked only when one was supplied.
                                if (!TextUtils.isEmpty(customerEmail)) {
                                    if (!Utils.isEmailValid(customerEmail)) {
                                        setResultStatus("F", "TR029", ErrorMSG.getErrorMessage("TR029"), amount.toString());
                                        returnResultToCaller();
                                        hasErrors = true;

                                    }
                                }
                                if (!TextUtils.isEmpty(customerMobNum)) {
                                    // Only the length is checked, not whether the characters are
                                    // digits.
                                    if (customerMobNum.length() != 10)
                                    {

                                        setResultStatus("F", "TR030", ErrorMSG.getErrorMessage("TR030"), amount.toString());
                                        returnResultToCaller();
                                        hasErrors = true;
                                    } else {
                                        // A valid number gets the country prefix before
                                        // forwarding: "9876543210" becomes "919876543210".
                                        customerMobNum = "91" + customerMobNum;
                                    }

                                }

                                if (!hasErrors) {

                                    Intent intent;
                                    // API levels above KITKAT launch ActivityIntent; KITKAT and
                                    // lower launch ActivityIntentLower.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                                        intent = new Intent(PGActivityTrupayIntent.this, ActivityIntent.class);
                                    } else {
                                        intent = new Intent(PGActivityTrupayIntent.this, ActivityIntentLower.class);
                                    }

                                    Bundle extras = new Bundle();

                                    // The forwarded amount is the rounded two-decimal string, for
                                    // example "10.50", not the caller's raw text.
                                    extras.putString("amount", amount.toString());
                                    extras.putString("orderNo", orderNo);
                                    extras.putString("paymentMethod", paymentMethod);
                                    extras.putString("appName", appName);
                                    extras.putString("accessToken", accessToken);
                                    extras.putString("collectorId", collectorId);
                                    extras.putString("paymentMode", paymentMode);

                                    extras.putString("customerEmail", customerEmail);
                                    extras.putString("customerMobNum", customerMobNum);
                                    extras.putString("requestId", requestId);
                                    extras.putBoolean("isCnvFee", isConvenienceFee);
                                    intent.putExtras(extras);

                                    // The request code must match the 1010 check in
                                    // onActivityResult, or the child's result is never relayed.
                                    startActivityForResult(intent, 1010);
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        finishWithInvalidAmount();
                    }

                }
            } else {

                // Relaunch path: it acts only when a non-empty status extra exists; otherwise
                // onCreate returns nothing and does not finish.
                if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("status"))) {
                    pgMeTrnRefNo = getIntent().getStringExtra("pgMeTrnRefNo");
                    orderNo = getIntent().getStringExtra("orderNo");
                    status = getIntent().getStringExtra("status");
                    statusDesc = getIntent().getStringExtra("statusDesc");
                    // The key is lowercase "responsecode", the same key returnResultToCaller
                    // writes; the two must stay in step.
                    responseCode = getIntent().getStringExtra("responsecode");
                    approvalCode = getIntent().getStringExtra("approvalCode");
                    trupayTransactionId = getIntent().getStringExtra("trupayTransactionId");
                    refId = getIntent().getStringExtra("refId");
                    txnAmount = getIntent().getStringExtra("txnAmount");
                    paymentMode = getIntent().getStringExtra("paymentMode");

                    // amount is still null on this path, so txnAmount goes back exactly as
                    // received, and requestId goes back as "" because it is not read here.
                    returnResultToCaller();

                }

            }
        }
        else
        {
            setResultStatus("F", "TR0023", ErrorMSG.getErrorMessage("TR0023"), "");

            returnResultToCaller();

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child's result fields overwrite the current ones, while orderNo and requestId keep
        // the values from the original request.
        if (requestCode == 1010) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                pgMeTrnRefNo = bundle.getString("pgMeTrnRefNo");
                status = bundle.getString("status");
                statusDesc = bundle.getString("statusDesc");
                responseCode = bundle.getString("responsecode");
                approvalCode = bundle.getString("approvalCode");
                trupayTransactionId = bundle.getString("trupayTransactionId");
                refId = bundle.getString("refId");
                txnAmount = bundle.getString("txnAmount");
                paymentMode = bundle.getString("paymentMode");

                // Because amount was set on the launch path, returnResultToCaller replaces the
                // child's txnAmount with the locally rounded amount.
                returnResultToCaller();
            }

        }
    }

    /*
    Reports an invalid amount to the caller and finishes.
     */
    private void finishWithInvalidAmount() {
        // If the amount parsed but was out of range, returnResultToCaller still sends it: "0.5"
        // goes back as txnAmount "0.50" with status F and TR002.
        setResultStatus("F", "TR002", ErrorMSG.getErrorMessage("TR002"), "");
        returnResultToCaller();
    }

    /**
     * Only these four fields change; every other result field keeps its earlier value.
     */
    private void setResultStatus(String status, String responseCode, String statusDesc, String txnAmount) {
        this.status = status;
        this.responseCode = responseCode;
        this.statusDesc = statusDesc;
        this.txnAmount = txnAmount;
    }

    private void returnResultToCaller() {
        // A parsed amount always takes precedence over whatever txnAmount holds; it is null only
        // when parsing never ran or failed.
        if (amount != null) {
            txnAmount = amount.toString();
        }

        Bundle bundle = new Bundle();
        bundle.putString("pgMeTrnRefNo", pgMeTrnRefNo);
        bundle.putString("orderNo", orderNo);
        bundle.putString("txnAmount", txnAmount);
        bundle.putString("status", status);
        bundle.putString("statusDesc", statusDesc);
        bundle.putString("responsecode", responseCode);
        bundle.putString("approvalCode", approvalCode);
        bundle.putString("payerVA", payerVirtualAddress);
        bundle.putString("trupayTransactionId", trupayTransactionId);
        bundle.putString("requestId", requestId);
        bundle.putString("refId", refId);
        bundle.putString("paymentMode", paymentMode);

        Intent returnIntent = new Intent();
        returnIntent.putExtras(bundle);
        // Every result is sent as RESULT_OK, including failures and cancellations.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A non-empty transaction id other than "0" means the child reported a transaction, so
        // leaving is marked "P" (pending); otherwise it is "F". Both cases use MC07.
        if (!TextUtils.isEmpty(trupayTransactionId) && !trupayTransactionId.equalsIgnoreCase("0")) {
            setResultStatus("P", "MC07", ErrorMSG.getErrorMessage("MC07"), txnAmount);
        } else {
            setResultStatus("F", "MC07", ErrorMSG.getErrorMessage("MC07"), txnAmount);

        }

        returnResultToCaller();
        super.onBackPressed();
    }

}
