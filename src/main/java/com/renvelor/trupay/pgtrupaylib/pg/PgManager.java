/*
 * Drives a card or net-banking payment from the pay request to its final status and reports
 * results to the host activity. payCard or payNB posts a payment request with a bearer token and
 * remembers the requestId. onApiCallBack receives the reply, and handlePaymentResponse opens
 * PaymentsActivity with the returned post URL and data. The host must forward onActivityResult to
 * paymentOnActivityResult, which parses the transaction id and posts a status query whose reply
 * returns to onApiCallBack. The one shared instance keeps the latest activity, which must
 * implement TransactionStatusCallBack because results and failures are cast to it.
 */
package com.renvelor.trupay.pgtrupaylib.pg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.renvelor.trupay.pgtrupaylib.R;
import com.renvelor.trupay.pgtrupaylib.bean.SavedCard;
import com.renvelor.trupay.pgtrupaylib.bean.TransactionDTO;
import com.renvelor.trupay.pgtrupaylib.bean.TrupayTransactionResponseDTO;
import com.renvelor.trupay.pgtrupaylib.network.NetworkInstance;
import com.renvelor.trupay.pgtrupaylib.network.NetworkListener;
import com.renvelor.trupay.pgtrupaylib.network.NetworkRequest;
import com.renvelor.trupay.pgtrupaylib.utils.TrupayConstants;
import com.renvelor.trupay.pgtrupaylib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PgManager implements NetworkListener.OnApiCallBackListener {

    /**
     * Shared by all callers; it holds the activity that last called getInstance, and requestId and
     * pathCode carry over from one payment to the next.
     */
    private static PgManager instance;
    private Activity activity;
    /**
     * Read only by the status query; when empty it is set to "1" there and keeps that value
     * afterwards.
     */
    private String pathCode;
    /**
     * Set by payCard or payNB and sent back in the status query, so both requests carry the same
     * id; it stays empty until a pay call runs.
     */
    private String requestId = "";

    private PgManager(Activity activity) {
        this.activity = activity;

    }

    /**
     * Gets instance.
     *
     * @param activity the activity
     * @return the instance
     */
    public static PgManager getInstance(Activity activity) {

        // The first call creates the instance; later calls only swap in the new activity, so
        // dialogs, the PaymentsActivity launch and result callbacks target the most recent caller.
        if (instance == null) {
            instance = new PgManager(activity);
        } else {
            instance.activity = activity;
        }

        return instance;
    }

    /**
     * Payment on activity result.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    public void paymentOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its onActivityResult here. Only PAYMENT_REQUEST_CODE, set
        // in handlePaymentResponse, is handled, and resultCode is ignored. Any returned data
        // triggers a status query, while null data ends the flow with no callback.
        try {
            if (requestCode == TrupayConstants.PAYMENT_REQUEST_CODE) {

                if (data != null) {

                    // The txnid extra is the "{txnid:<id>}" text set by PaymentsActivity; for
                    // example "{txnid:12345}" yields transactionId "12345".
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("txnid"));
                    String transactionId = jsonObject.getString("txnid");

                    // With no network the flow ends here, with no callback to the host and no
                    // dialog.
                    if (Utils.isNetworkAvailable(activity.getApplicationContext())) {

                        JSONObject jsonObj = new JSONObject();

                        if (TextUtils.isEmpty(pathCode)) {
                            pathCode = "1";
                        }

                        try {
                            // The id is sent as a number; Long.parseLong throws
                            // NumberFormatException for non-digit text, and the handlers here
                            // catch only JSONException.
                            jsonObj.put("trupayRefNumber", Long.parseLong(transactionId));
                            jsonObj.put("requestId", requestId);
                            // The dialog opened here is closed at the start of onApiCallBack.
                            Utils.loadingDialog(activity, true);
                            String url = "https://prod.gateway.example/pg/v1/sdk/txn/";

                            // Appends pathCode, "false" and "2" as path segments, so with the
                            // default pathCode the path ends in /1/false/2.
                            Uri.Builder builder = Uri.parse(url).
                                    buildUpon().
                                    appendPath(pathCode).
                                    appendPath("false").
                                    appendPath("2");

                            HashMap<String, String> headerValues = new HashMap<>();
                            // The token is read from preferences; if none is stored, the header is
                            // just "Bearer ".
                            headerValues.put("Authorization", "Bearer " + Utils.getPrefsData("access_token", ""));

                            // GET_TRANSACTION_STATUS tags the listener so the reply reaches that
                            // case of onApiCallBack, parsed as TrupayTransactionResponseDTO. This
                            // request is built with the activity itself, while the pay calls use
                            // the application context.
                            NetworkRequest request = new NetworkRequest<>(activity, Request.Method.POST, builder.toString(),
                                    new NetworkListener<>(activity, this, TrupayConstants.GET_TRANSACTION_STATUS),
                                    TrupayTransactionResponseDTO.class,
                                    null, headerValues, jsonObj.toString());
                            NetworkInstance.getInstance(activity).addToRequestQueue(request);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A txnid extra that fails to parse ends the flow here with no callback to the host.
            e.printStackTrace();
        }
    }

    /**
     * Pay card.
     *
     * @param mobileNo                     the mobile no
     * @param merchantTransactionRefNumber the merchant transaction ref number
     * @param cardNumber                   the card number
     * @param cardName                     the card name
     * @param cardExpMonth                 the card exp month
     * @param cardExpYear                  the card exp year
     * @param cvv                          the cvv
     * @param amount                       the amount
     * @param collectorId                  the collector id
     * @param email                        the email
     * @param requestId                    the request id
     * @param isRetry                      the is retry
     */
    public void payCard(String mobileNo, String merchantTransactionRefNumber, String cardNumber, String cardName, String cardExpMonth, String cardExpYear, String cvv, String amount, String collectorId, String email, String requestId, boolean isRetry) {
        // With no network nothing is sent, no dialog appears and no callback fires.
        if (Utils.isNetworkAvailable(activity.getApplicationContext())) {
            // Shown before the body is built; an exception below hides it again, otherwise
            // onApiCallBack hides it.
            Utils.loadingDialog(activity, true);
            HashMap<String, String> headerValues = new HashMap<String, String>();
            headerValues.put("Content-Type", "application/json;charset=UTF-8");
            headerValues.put("Authorization", "Bearer " + Utils.getPrefsData("access_token", ""));

            JSONObject jObject = new JSONObject();
            JSONObject jObjectBank = new JSONObject();

            try {
                jObject.put("cvv", cvv);
                jObject.put("requestedAmount", amount);
                jObject.put("merchantTransactionRefNumber", merchantTransactionRefNumber);
                jObject.put("serviceType", "28");
                jObject.put("collectorId", collectorId);

                jObject.put("customerMobNum", mobileNo);
                jObject.put("customerEmail", email);

                jObject.put("requestId", requestId);

                // Kept so paymentOnActivityResult can send the same requestId in the status query.
                this.requestId = requestId;

                jObject.put("retry", isRetry);

                // Card details go in a nested bankAccount object, while the CVV stays at the top
                // level of the body.
                jObjectBank.put("cardNumber", cardNumber);
                jObjectBank.put("cardName", cardName);
                jObjectBank.put("cardExpiryMonth", cardExpMonth);
                jObjectBank.put("cardExpiryYear", cardExpYear);

                jObject.put("bankAccount", jObjectBank);

                String requestBody = jObject.toString();
                String path = "payForService";
                String url = "https://prod.gateway.example/pg/v1/sdk" + "/" + path;
                Uri.Builder builder = Uri.parse(url).buildUpon();
                // REQUEST_TYPE_PAID_VIA_CC_DC routes the reply to the card case in onApiCallBack,
                // parsed as TransactionDTO.
                NetworkRequest<TransactionDTO> networkRequest = new NetworkRequest<TransactionDTO>(activity.getApplicationContext(), Request.Method.POST, builder.toString(),
                        new NetworkListener<TransactionDTO>(activity.getApplicationContext(), this, TrupayConstants.REQUEST_TYPE_PAID_VIA_CC_DC),
                        TransactionDTO.class, null, headerValues,
                        requestBody);
                NetworkInstance.getInstance(activity.getApplicationContext()).addToRequestQueue(networkRequest);
            } catch (Exception e) {
                // A failure while building or queueing the request only hides the dialog; the host
                // receives no transaction status.
                e.printStackTrace();
                Utils.loadingDialog(activity, false);
            }

        }
    }

    /**
     * Pay nb.
     *
     * @param mobileNo                     the mobile no
     * @param merchantTransactionRefNumber the merchant transaction ref number
     * @param bankCode                     the net banking id
     * @param amount                       the amount
     * @param collectorId                  the collector id
     * @param email                        the email
     * @param requestId                    the request id
     * @param isRetry                      the is retry
     */
    public void payNB(String mobileNo, String merchantTransactionRefNumber, String bankCode, String amount, String collectorId, String email, String requestId, boolean isRetry) {
        if (Utils.isNetworkAvailable(activity.getApplicationContext())) {
            Utils.loadingDialog(activity, true);
            HashMap<String, String> headerValues = new HashMap<String, String>();
            headerValues.put("Content-Type", "application/json;charset=UTF-8");
            headerValues.put("Authorization", "Bearer " + Utils.getPrefsData("access_token", ""));

            JSONObject jObject = new JSONObject();

            try {
                // Net banking sends the bank code in place of card data, and this body has no
                // serviceType field.
                jObject.put("netbankingId", bankCode);
                jObject.put("requestedAmount", amount);
                jObject.put("merchantTransactionRefNumber", merchantTransactionRefNumber);
                // org.json's put with a null value removes the key, so this body carries no
                // bankAccount field.
                jObject.put("bankAccount", null);
                jObject.put("collectorId", collectorId);

                jObject.put("customerMobNum", mobileNo);
                jObject.put("customerEmail", email);

                jObject.put("requestId", requestId);

                // Stored for the later status query, as in payCard.
                this.requestId = requestId;

                jObject.put("retry", isRetry);

                String requestBody = jObject.toString();

                String path = "payForService";
                String url = "https://prod.gateway.example/pg/v1/sdk" + "/" + path;
                Uri.Builder builder = Uri.parse(url).buildUpon();
                // REQUEST_TYPE_NB routes the reply to the net-banking case, which shares
                // handlePaymentResponse with the card case.
                NetworkRequest<TransactionDTO> networkRequest = new NetworkRequest<TransactionDTO>(activity.getApplicationContext(), Request.Method.POST, builder.toString(),
                        new NetworkListener<TransactionDTO>(activity.getApplicationContext(), this, TrupayConstants.REQUEST_TYPE_NB),
                        TransactionDTO.class, null, headerValues,
                        requestBody);
                NetworkInstance.getInstance(activity.getApplicationContext()).addToRequestQueue(networkRequest);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.loadingDialog(activity, false);
            }

        }
    }


    @Override
    public void onApiCallBack(Object response, boolean status, int apiReqType) {
        // Each reply first closes the loading dialog that its request opened.
        Utils.loadingDialog(activity, false);

        switch (apiReqType) {

            // Net banking and card responses share handling. Any exception becomes an
            // exception_at_payment failure report.
            case TrupayConstants.REQUEST_TYPE_NB:
                try {
                    handlePaymentResponse(response, status);
                } catch (Exception e) {
                    e.printStackTrace();
                    reportFailure(activity.getString(R.string.exception_at_payment));
                }
                break;

            case TrupayConstants.REQUEST_TYPE_PAID_VIA_CC_DC:
                try {
                    handlePaymentResponse(response, status);
                } catch (Exception e) {
                    e.printStackTrace();
                    reportFailure(activity.getString(R.string.exception_at_payment));
                }
                break;

            case TrupayConstants.GET_TRANSACTION_STATUS:
                if (status) {
                    // The reply is cast before the null check; a null response falls through to
                    // the error_txn_status report.
                    TrupayTransactionResponseDTO responseDTO = (TrupayTransactionResponseDTO) response;

                    // The result is delivered only for a non-null DTO whose success flag is set; a
                    // failed request or a success flag of false reports error_txn_status.
                    if (responseDTO != null && responseDTO.success) {

                        if (response instanceof TrupayTransactionResponseDTO) {
                            try {
                                ((TransactionStatusCallBack) activity).transactionStatus(responseDTO);
                            } catch (Exception e) {
                                // An exception thrown by the host's transactionStatus is turned
                                // into an exception_txn_status report.
                                reportFailure(activity.getString(R.string.exception_txn_status));
                                e.printStackTrace();
                            }

                        } else {
                            reportFailure(responseDTO.responseMessage);
                        }
                    } else {
                        reportFailure(activity.getString(R.string.error_txn_status));
                    }
                } else {
                    reportFailure(activity.getString(R.string.error_txn_status));
                }
                break;
        }
    }

    /**
     * Builds a minimal response that holds only the error text and the host intent's orderNo
     * extra, then passes it to the same callback used for real results. The host intent must carry
     * extras, and the host must implement TransactionStatusCallBack.
     */
    private void reportFailure(String errorMsg) {
        TrupayTransactionResponseDTO responseDTO = new TrupayTransactionResponseDTO();
        TrupayTransactionResponseDTO.TransactionResult transactionResult = new TrupayTransactionResponseDTO.TransactionResult();
        transactionResult.description = errorMsg;
        // orderNo comes from the intent that started the host activity, not from any payment
        // response.
        transactionResult.transactionRefNumber = activity.getIntent().getExtras().getString("orderNo");
        responseDTO.data = transactionResult;
        ((TransactionStatusCallBack) activity).transactionStatus(responseDTO);
    }

    /**
     * Success requires a true status, a responseCode equal to "200MERSUCC" in any case, and a
     * non-zero trupayTransactionId. PaymentsActivity then opens with PAYMENT_REQUEST_CODE, and its
     * result comes back through paymentOnActivityResult. A null responseCode throws, and the
     * caller reports exception_at_payment.
     */
    private void handlePaymentResponse(Object response, boolean status) throws Exception {
        if (status) {
            TransactionDTO transactionDTO = (TransactionDTO) response;

            if (transactionDTO != null) {
                boolean isSuccess = transactionDTO.responseCode.equalsIgnoreCase("200MERSUCC");

                if (isSuccess) {
                    // A trupayTransactionId of zero counts as missing and is reported with the
                    // server's responseMessage.
                    if (transactionDTO.data != null && transactionDTO.data.trupayTransactionId != 0) {
                        // paymentData must be present; if it is null this throws
                        // NullPointerException, which onApiCallBack reports as
                        // exception_at_payment.
                        String postUrl = transactionDTO.data.paymentData.url;
                        String postData = transactionDTO.data.paymentData.data;
                        String transId = transactionDTO.data.trupayTransactionId + "";
                        final Intent intent = new Intent(activity, PaymentsActivity.class);

                        intent.putExtra("url", postUrl);
                        intent.putExtra("postData", postData);
                        // The id goes out as plain text; PaymentsActivity returns it wrapped as
                        // "{txnid:<id>}".
                        intent.putExtra("txnid", transId);
                        // This request code is the one paymentOnActivityResult handles; the host
                        // must forward its result there.
                        activity.startActivityForResult(intent, TrupayConstants.PAYMENT_REQUEST_CODE);

                    } else {
                        reportFailure(transactionDTO.responseMessage);
                    }
                } else {
                    // A non-success response code passes the server's own message to the host.
                    reportFailure(transactionDTO.responseMessage);
                }


            } else {
                reportFailure(activity.getString(R.string.some_error_occurred));
            }
        } else {
            // A status of false means the request itself failed, so a generic message is used in
            // place of a server message.
            reportFailure(activity.getString(R.string.some_error_occurred));
        }
    }


    /**
     * The interface Transaction status call back.
     */
    public interface TransactionStatusCallBack {
        /**
         * Transaction status.
         *
         * @param responseDTO the response dto
         */
        void transactionStatus(TrupayTransactionResponseDTO responseDTO);
    }

    /**
     * The interface Get saved card call back.
     */
    public interface GetSavedCardCallBack {
        /**
         * Saved card result.
         *
         * @param savedCards the saved cards
         */
        void savedCardResult(ArrayList<SavedCard> savedCards);
    }


}
