package com.renvelor.trupay.pgtrupaylib.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUpiPay extends BaseActivity {

    /**
     * tr, payeeAddress and amount come from the extras tr, pa and am and go into the pay URI as
     * they are.
     */
    private String tr;
    private String payeeAddress;
    private String amount;
    private String pgMeTrnRefNo = "";
    private String orderNo = "";
    private String approvalCode = "";
    /**
     * status, statusDesc, responseCode and trupayTransactionId are package-private so
     * NoUpiAppClickListener can set them.
     */
    String status = "";
    String statusDesc = "";
    String responseCode = "";
    String trupayTransactionId = "";
    private String payerVA = "";
    private String refId = "";
    private String txnAmount = "";
    private String mode;
    // Sent in the status URL; switched on after the retry polls are used up
    private boolean isFallback;
    /**
     * Sent in every status request and echoed back in the returnResult bundle.
     */
    String requestId = "";
    /**
     * Counts retries in the ladder that runs after RESULT_OK, and is never reset.
     */
    private int attemptCount = 0;
    /**
     * Becomes 1 when the UPI app returns RESULT_OK. While it is 0, unsettled replies poll every 5
     * seconds, and a success is handed to ActivityIntent instead of returnResult.
     */
    private int resultOk = 0;
    private ProgressBar progressBar;
    /**
     * Built with the no-argument constructor, it binds to the looper of the thread that creates
     * the activity, so polls run on that thread.
     */
    private final Handler pollHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonpg);
        progressBar = findViewById(R.id.circular_progress);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra leaves its field null, and string concatenation then writes "null"
            // into the URI.
            tr = extras.getString("tr");
            payeeAddress = extras.getString("pa");
            amount = extras.getString("am");
            trupayTransactionId = extras.getString("trupayTransactionId");
            requestId = extras.getString("requestId");
            mode = extras.getString("mode");
            // The values are joined as they are. tr is sent as both tr and tn, and the transaction
            // id gets a T prefix, so id 42 gives truid=T42.
            final Uri uri =
                    Uri.parse("upi://pay?pn=PayGateway&pa=" + payeeAddress + "&cu=INR&am=" + amount + "&mc=0000&tid=&tr=" + tr +
                            "&appName=PayGateway&truid=T" + trupayTransactionId + "&tn=" + tr);

            // create UPI intent
            Intent upiPayIntent = new Intent(Intent.ACTION_VIEW, uri);

            // check if intent resolves
            PackageManager packageManager = getPackageManager();
            if (packageManager != null) {
                List<ResolveInfo> activities = packageManager.queryIntentActivities(upiPayIntent, 0);
                // At least one matching activity means some app can take the pay intent. With
                // none, the dialog below explains this and offers a way out.
                boolean isIntentSafe = activities.size() > 0;

                if (isIntentSafe) {
                    // Request code 101 ties the UPI app's answer to onActivityResult.
                    startActivityForResult(upiPayIntent, 101);
                    // This first poll fires after 25 seconds unless the UPI app's OK has replaced
                    // it, so a payment finished there can be picked up before onActivityResult
                    // runs.
                    schedulePoll(25000);
                }
                else {
                    // The progress bar is hidden so that only the dialog shows.
                    hideProgressDialog();
                    progressBar.setVisibility(View.GONE);
                    String message = getResources().getString(R.string.no_other_upi_apps_available);
                    Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.dialog_okpg, null, false);
                    // Outside touches do not dismiss the dialog; the OK button's listener is what
                    // ends the activity.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(v);
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    }
                    // The app name, in upper case, goes into the view with id view_padding_20 as
                    // the title.
                    TextView dialogTitle = dialog.findViewById(R.id.view_padding_20);
                    String title = getString(R.string.app_name).toUpperCase();
                    dialogTitle.setText(title);
                    TextView messageText = dialog.findViewById(R.id.txt_dialog_message);
                    messageText.setText(message);

                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    String okText = getResources().getString(R.string.dlg_btn_ok);
                    btnOk.setText(okText);
                    btnOk.setOnClickListener(new NoUpiAppClickListener(this, dialog));
                    dialog.show();
                }
            }
        }
    }  // onCreate

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Request code 101 matches the launch above. RESULT_OK schedules a poll in 3 seconds,
            // replacing the pending 25-second poll, RESULT_CANCELED returns F at once, and any other
            // code leaves only the pending poll.
            if (resultCode == RESULT_OK) {
                // This switches onApiCallBack to the retry ladder and to returning results
                // directly.
                resultOk = 1;
                schedulePoll(3000);
            } else if (resultCode == RESULT_CANCELED) {
                progressBar.setIndeterminate(false);
                status = "F";
                returnResult();
            }

        }
    }

    /**
     * Each call replaces the pending poll, if any, with one delayed poll, so only one poll chain
     * runs: the 25-second poll from onCreate gives way to a later one.
     */
    private void schedulePoll(long delay) {
        // Passing null clears every pending callback and message on this handler.
        pollHandler.removeCallbacksAndMessages(null);
        pollHandler.postDelayed(() -> {
            // Reads trupayTransactionId and requestId when the poll fires, not when it is
            // scheduled. The transaction reference and OTP are sent empty.
            getTransactionRequest(trupayTransactionId, requestId, "", "");
        }, delay);
    }

    /**
     * Always reports RESULT_OK with the status and details in the extras. Unlike ActivityStatus,
     * it sends requestId instead of refId, and adds sdk_return true and paymentMode 1. It is
     * package-private so NoUpiAppClickListener can call it.
     */
    final void returnResult() {
        Bundle result = new Bundle();
        result.putString("pgMeTrnRefNo", pgMeTrnRefNo);
        result.putString("orderNo", orderNo);
        result.putString("status", status);
        result.putString("statusDesc", statusDesc);
        result.putString("responsecode", responseCode);
        result.putString("approvalCode", approvalCode);
        result.putString("payerVA", payerVA);
        result.putString("trupayTransactionId", trupayTransactionId);
        result.putString("requestId", requestId);
        result.putString("txnAmount", txnAmount);
        result.putBoolean("sdk_return", true);
        result.putString("paymentMode", "1");
        Intent data = new Intent();
        data.putExtras(result);
        setResult(RESULT_OK, data);
        finish();
    }

    public void getTransactionRequest(String trupayRefNumber, String requestId, String transactionRef, String txnOtp) {
        // A poll that fires after finish has begun returns the current fields again instead of
        // sending a request.
        if (isFinishing()) {
            returnResult();
        } else {
            if (Utils.isNetworkAvailable(this)) {
                JSONObject jsonRequest = new JSONObject();
                try {
                    // All four fields are sent every time, empty ones included.
                    jsonRequest.put("trupayRefNumber", trupayRefNumber);
                    jsonRequest.put("requestId", requestId);
                    jsonRequest.put("transactionRefNumber", transactionRef);
                    jsonRequest.put("txnOtp", txnOtp);
                    if (TextUtils.isEmpty(mode)) {
                        mode = "1";
                    }
                    Map<String, String> headerParams = new HashMap<>();
                    headerParams.put("Content-Type", "application/json;charset=UTF-8");
                    headerParams.put("Authorization", "Bearer " + Utils.getPrefsData("access_token", ""));

                    // The second path segment is the fallback flag. It is false until the ladder
                    // reaches its fallback poll and true from then on, for example txn/1/false/2
                    // and later txn/1/true/2.
                    Uri.Builder builder = Uri.parse("https://api.paygateway.example/gateway/v1/sdk/txn/").buildUpon().appendPath(mode).appendPath("" + isFallback).appendPath("2");
                    NetworkRequest request = new NetworkRequest<>(this, Request.Method.POST, builder.toString(), new NetworkListener(this, this, TrupayConstants.GET_TRANSACTION_STATUS), TrupayTransactionResponseDTO.class, null, headerParams, jsonRequest.toString());
                    NetworkInstance.getInstance(this).addToRequestQueue(request);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Without network the result is P with TR024 rather than F.
                status = "P";
                responseCode = "TR024";
                statusDesc = ErrorMSG.getErrorMessage(responseCode);
                returnResult();
            }
        }
    }

    @Override
    public void onApiCallBack(Object object, boolean success, int reqCode) {
        try {
            switch (reqCode) {
                case TrupayConstants.GET_TRANSACTION_STATUS:
                    // This dismisses only the base-class dialog; progressBar is handled in the
                    // branches below.
                    hideProgressDialog();
                    if (success) {
                        TrupayTransactionResponseDTO response = (TrupayTransactionResponseDTO) object;
                        // Unlike ActivityStatus, the reply's own success flag is not checked, so
                        // any non-null reply goes straight to its codes.
                        if (response != null) {
                            if (object instanceof TrupayTransactionResponseDTO) {
                                try {
                                    int paymentStatus = response.data.paymentStatus;
                                    int requestStatus = response.data.requestStatus;
                                    // txnAmount is taken from every parsed reply before a branch
                                    // is chosen.
                                    txnAmount = String.valueOf(response.data.requestedAmount);
                                    // Only payment status 1 or 3 counts as success here.
                                    if (paymentStatus == 1 || paymentStatus == 3) {
                                        orderNo = response.data.transactionRefNumber;
                                        status = "S";
                                        statusDesc = "Success";
                                        responseCode = "S";
                                        trupayTransactionId = "" + response.data.trupayRefNumber;
                                        if (response.data.upiTxnRefNumber != null) {
                                            refId = response.data.upiTxnRefNumber.txnRefNum;
                                        }
                                        progressBar.setIndeterminate(false);
                                        // After RESULT_OK, a success is returned normally. Before
                                        // it, the success came from the 25-second or 5-second poll
                                        // while the UPI app was still open, so the result takes
                                        // the other path below.
                                        if (resultOk > 0) {
                                            returnResult();
                                        } else {
                                            // This bundle holds refId, but not requestId,
                                            // pgMeTrnRefNo, approvalCode or the sdk_return flag.
                                            Bundle result = new Bundle();
                                            result.putString("orderNo", orderNo);
                                            result.putString("txnAmount", "" + response.data.requestedAmount);
                                            result.putString("status", status);
                                            result.putString("statusDesc", statusDesc);
                                            result.putString("responsecode", responseCode);
                                            result.putString("payerVA", payerVA);
                                            result.putString("trupayTransactionId", trupayTransactionId);
                                            result.putString("refId", refId);
                                            // Above KITKAT, the bundle goes to ActivityIntent,
                                            // started from pgTrupayLib.context, and this activity
                                            // finishes without setting a result. On older versions
                                            // the bundle is set as the RESULT_OK result instead.
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                                                Intent chooserIntent = new Intent(pgTrupayLib.context, ActivityIntent.class);
                                                chooserIntent.putExtras(result);
                                                startActivity(chooserIntent);
                                                finish();
                                            } else {
                                                Intent data = new Intent();
                                                data.putExtras(result);
                                                setResult(RESULT_OK, data);
                                                finish();
                                            }
                                        }
                                    } else {
                                        // Payment status 2 fails at once with the server's
                                        // description and errorCode, and no retry is made.
                                        if (paymentStatus == 2) {
                                            orderNo = response.data.transactionRefNumber;
                                            status = "F";
                                            statusDesc = response.data.description;
                                            responseCode = response.data.errorCode;
                                            trupayTransactionId = "" + response.data.trupayRefNumber;
                                            if (response.data.upiTxnRefNumber != null) {
                                                refId = response.data.upiTxnRefNumber.txnRefNum;
                                            }
                                            progressBar.setIndeterminate(false);
                                            returnResult();
                                        } else {
                                            if (resultOk > 0) {
                                                // Retry ladder after RESULT_OK: counts 0 to 2 poll
                                                // again after 3 seconds, count 3 turns on the
                                                // fallback flag for one more poll, and from 4 the
                                                // status is settled. That makes five polls from
                                                // onActivityResult: the first, three retries and the
                                                // fallback, about 15 seconds of delays. A response
                                                // to a 25-second poll still in flight also advances
                                                // this count.
                                                if (attemptCount < 3) {
                                                    attemptCount++;
                                                    schedulePoll(3000);
                                                } else if (attemptCount == 3) {
                                                    isFallback = true;
                                                    attemptCount++;
                                                    schedulePoll(3000);
                                                } else {
                                                    // Once the ladder is spent, this follows
                                                    // ActivityStatus's order without the Rejected case:
                                                    // payment 9 is U, request 2 is P, and anything else
                                                    // is F. For example, payment status 5 with request
                                                    // status 2 on the fifth poll returns P Pending.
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
                                            } else {
                                                // Before RESULT_OK, an unsettled reply polls again
                                                // in 5 seconds with no count limit, and attemptCount
                                                // is left untouched.
                                                schedulePoll(5000);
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
                        // A call the listener reports as failed returns P, with statusDesc set to
                        // the listener's object as text, or "null" when it is null.
                        status = "P";
                        statusDesc = "" + object;
                        returnResult();
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back returns F with MC07 and finishes. pollHandler is not cleared, so a poll still pending
     * later meets the isFinishing branch.
     */
    @Override
    public void onBackPressed() {
        status = "F";
        responseCode = "MC07";
        statusDesc = ErrorMSG.getErrorMessage(responseCode);
        returnResult();
        super.onBackPressed();

    }
}
