/*
 * Looks up one transaction's status and hands it back to the caller as the activity result.
 * onCreate checks the extras and the access token. getTransactionRequest then posts one status
 * request through NetworkRequest, whose NetworkListener points back here. onApiCallBack maps the
 * reply's codes to a status letter. Input errors, a lost network, the back button and each handled
 * reply all fill the shared result fields and end in returnResult, which sets RESULT_OK and
 * finishes. No retry is made, so one reply settles the result.
 */
package com.renvelor.trupay.pgtrupaylib.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.renvelor.trupay.pgtrupaylib.R;
import com.renvelor.trupay.pgtrupaylib.bean.TrupayTransactionResponseDTO;
import com.renvelor.trupay.pgtrupaylib.network.NetworkInstance;
import com.renvelor.trupay.pgtrupaylib.network.NetworkListener;
import com.renvelor.trupay.pgtrupaylib.network.NetworkRequest;
import com.renvelor.trupay.pgtrupaylib.utils.ErrorMSG;
import com.renvelor.trupay.pgtrupaylib.utils.TrupayConstants;
import com.renvelor.trupay.pgtrupaylib.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStatus extends BaseActivity {

    /**
     * Result fields start empty, so any field the chosen branch does not set goes back as an empty
     * string. mode stays null until the extras or the default in getTransactionRequest fill it.
     */
    private String orderNo = "";
    private String txnAmount = "";
    private String refId = "";
    private String mode;
    private String status = "";
    private String statusDesc = "";
    private String responseCode = "";
    private String trupayTransactionId = "";
    /**
     * Shown as an indeterminate spinner while the status request runs, and stopped in each mapped
     * reply branch.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonpg);
        progressBar = findViewById(R.id.circular_progress);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The token is saved under access_token before it is checked, so getTransactionRequest
            // can read it back for the Authorization header.
            String accessToken = extras.getString("accessToken");
            Utils.setPrefsData("access_token", accessToken);
            // A null or empty token ends at once with F and code TR021, and no request is sent.
            if (accessToken == null || accessToken.equals("")) {
                status = "F";
                responseCode = "TR021";
                statusDesc = ErrorMSG.getErrorMessage(responseCode);
                returnResult();
            } else {
                mode = extras.getString("mode");
                String trupayId = extras.getString("trupayTransactionId");
                String orderId = extras.getString("orderNo");
                // TR026 is returned only when both ids are null or empty. One id is enough, and
                // getTransactionRequest decides which one is sent.
                if ((TextUtils.isEmpty(trupayId) && TextUtils.isEmpty(orderId))) {
                    status = "F";
                    responseCode = "TR026";
                    statusDesc = ErrorMSG.getErrorMessage(responseCode);
                    returnResult();
                } else {
                    // No OTP is collected here, so txnOtp is sent as an empty string.
                    getTransactionRequest(trupayId, orderId, "");
                }
            }
        } else {
            // Having no extras at all gives TR040.
            status = "F";
            responseCode = "TR040";
            statusDesc = ErrorMSG.getErrorMessage(responseCode);
            returnResult();
        }
    }

    /**
     * Sends one status request for a single reference, and transactionRefNumber takes precedence.
     * With both "A1" and "77" given, only transactionRefNumber A1 is sent. With neither, only
     * txnOtp goes in the body. Without network it returns F with TR024 at once.
     */
    public void getTransactionRequest(String trupayRefNumber, String transactionRefNumber, String txnOtp) {
        if (Utils.isNetworkAvailable(this)) {
            JSONObject jsonRequest = new JSONObject();
            try {
                if (!TextUtils.isEmpty(transactionRefNumber)) {
                    jsonRequest.put("transactionRefNumber", transactionRefNumber);
                } else if (!TextUtils.isEmpty(trupayRefNumber)) {
                    jsonRequest.put("trupayRefNumber", trupayRefNumber);
                }
                jsonRequest.put("txnOtp", txnOtp);
                // mode becomes the first path segment. A null or empty mode is replaced by 1, and
                // that value stays in the field.
                if (TextUtils.isEmpty(mode)) {
                    mode = "1";
                }
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(View.VISIBLE);
                Map<String, String> headerParams = new HashMap<>();
                headerParams.put("Content-Type", "application/json;charset=UTF-8");
                headerParams.put("Authorization", "Bearer " + Utils.getPrefsData("access_token", ""));
                // The path ends in mode/true/2, for example txn/1/true/2 for the default mode.
                Uri.Builder builder = Uri.parse("https://api.paygateway.example/gateway/v1/sdk/txn/").buildUpon().appendPath(mode).appendPath("true").appendPath("2");
                // GET_TRANSACTION_STATUS is the request code NetworkListener passes back;
                // onApiCallBack acts only on that value.
                NetworkRequest request = new NetworkRequest<>(this, Request.Method.POST, builder.toString(), new NetworkListener(this, this, TrupayConstants.GET_TRANSACTION_STATUS), TrupayTransactionResponseDTO.class, null, headerParams, jsonRequest.toString());
                NetworkInstance.getInstance(this).addToRequestQueue(request);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            status = "F";
            responseCode = "TR024";
            statusDesc = ErrorMSG.getErrorMessage(responseCode);
            returnResult();
        }
    }

    /**
     * Handles only GET_TRANSACTION_STATUS replies; any other request code falls through the switch
     * untouched.
     */
    @Override
    public void onApiCallBack(Object object, boolean success, int reqCode) {
        try {
            switch (reqCode) {
                case TrupayConstants.GET_TRANSACTION_STATUS:
                    // hideProgressDialog dismisses the base-class ProgressDialog, not progressBar.
                    // The bar is stopped separately in the branches below.
                    hideProgressDialog();
                    if (success) {
                        TrupayTransactionResponseDTO response = (TrupayTransactionResponseDTO) object;
                        // A null reply, or one whose own success flag is false, is treated as
                        // unreadable and returns TR027.
                        if (response != null && response.success) {
                            if (object instanceof TrupayTransactionResponseDTO) {
                                try {
                                    // Order matters. Payment status 1, 3 or 11 counts as success
                                    // first. After that, request status 3 is Rejected, payment
                                    // status 9 is Unknown, request status 2 is Pending, and
                                    // anything else is Failure. So payment 9 with request 3 comes
                                    // back as F Rejected, not U. A null data object throws here
                                    // and lands in the catch below.
                                    int paymentStatus = response.data.paymentStatus;
                                    int requestStatus = response.data.requestStatus;
                                    if (paymentStatus == 1 || paymentStatus == 3 || paymentStatus == 11) {
                                        orderNo = response.data.transactionRefNumber;
                                        status = "S";
                                        statusDesc = "Success";
                                        responseCode = "S";
                                        // Concatenating with "" turns the reference into a string
                                        // whatever its declared type.
                                        trupayTransactionId = "" + response.data.trupayRefNumber;
                                        txnAmount = "" + response.data.requestedAmount;
                                        // refId is set only when the reply carries
                                        // upiTxnRefNumber; otherwise it stays empty.
                                        if (response.data.upiTxnRefNumber != null) {
                                            refId = response.data.upiTxnRefNumber.txnRefNum;
                                        }
                                        // setIndeterminate(false) stops the spinner animation just
                                        // before the activity finishes.
                                        progressBar.setIndeterminate(false);
                                        returnResult();
                                    } else {
                                        if (requestStatus == 3) {
                                            orderNo = response.data.transactionRefNumber;
                                            status = "F";
                                            statusDesc = "Rejected";
                                            trupayTransactionId = "" + response.data.trupayRefNumber;
                                            if (response.data.upiTxnRefNumber != null) {
                                                refId = response.data.upiTxnRefNumber.txnRefNum;
                                            }
                                            progressBar.setIndeterminate(false);
                                            returnResult();
                                        } else {
                                            if (paymentStatus == 9) {
                                                orderNo = response.data.transactionRefNumber;
                                                status = "U";
                                                statusDesc = "Unknown Status";
                                                trupayTransactionId = "" + response.data.trupayRefNumber;
                                                if (response.data.upiTxnRefNumber != null) {
                                                    refId = response.data.upiTxnRefNumber.txnRefNum;
                                                }
                                                progressBar.setIndeterminate(false);
                                                returnResult();
                                            } else {
                                                if (requestStatus == 2) {
                                                    orderNo = response.data.transactionRefNumber;
                                                    status = "P";
                                                    statusDesc = "Pending";
                                                    trupayTransactionId = "" + response.data.trupayRefNumber;
                                                    if (response.data.upiTxnRefNumber != null) {
                                                        refId = response.data.upiTxnRefNumber.txnRefNum;
                                                    }
                                                    progressBar.setIndeterminate(false);
                                                    returnResult();
                                                } else {
                                                    orderNo = response.data.transactionRefNumber;
                                                    status = "F";
                                                    statusDesc = "Failure";
                                                    responseCode = "F";
                                                    trupayTransactionId = "" + response.data.trupayRefNumber;
                                                    if (response.data.upiTxnRefNumber != null) {
                                                        refId = response.data.upiTxnRefNumber.txnRefNum;
                                                    }
                                                    progressBar.setIndeterminate(false);
                                                    returnResult();
                                                }
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    status = "F";
                                    responseCode = "TR027";
                                    statusDesc = ErrorMSG.getErrorMessage(responseCode);
                                    returnResult();
                                    e.printStackTrace();
                                }
                            } else {
                                status = "F";
                                responseCode = "TR027";
                                statusDesc = ErrorMSG.getErrorMessage(responseCode);
                                returnResult();
                            }
                        } else {
                            status = "F";
                            responseCode = "TR027";
                            statusDesc = ErrorMSG.getErrorMessage(responseCode);
                            returnResult();
                        }
                    } else {
                        // A call the listener reports as failed returns F with TR028.
                        status = "F";
                        responseCode = "TR028";
                        statusDesc = ErrorMSG.getErrorMessage(responseCode);
                        returnResult();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back returns F with MC07. returnResult already calls finish, and super.onBackPressed runs
     * after it.
     */
    @Override
    public void onBackPressed() {
        status = "F";
        responseCode = "MC07";
        statusDesc = ErrorMSG.getErrorMessage(responseCode);
        returnResult();
        super.onBackPressed();
    }

    /**
     * Packs the shared fields into a Bundle under fixed keys and always reports RESULT_OK, so
     * callers read the outcome from status rather than from the result code. pgMeTrnRefNo,
     * approvalCode and payerVA are always empty here.
     */
    private void returnResult() {
        Bundle result = new Bundle();
        result.putString("pgMeTrnRefNo", "");
        result.putString("orderNo", orderNo);
        result.putString("status", status);
        result.putString("statusDesc", statusDesc);
        result.putString("responsecode", responseCode);
        result.putString("approvalCode", "");
        result.putString("payerVA", "");
        result.putString("trupayTransactionId", trupayTransactionId);
        result.putString("refId", refId);
        result.putString("txnAmount", txnAmount);
        Intent data = new Intent();
        data.putExtras(result);
        setResult(RESULT_OK, data);
        finish();
    }

}
