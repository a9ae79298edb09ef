/*
 * Runs one UPI payment as an activity. onCreate turns the launch extras into a pay-for-service
 * request and posts it, onApiCallBack checks the gateway's answer, and onActivityResult passes the
 * UPI screen's outcome straight up. amount, orderNo and requestId are read once in onCreate. They
 * are reused both in the extras for ActivityUpiPay and in any failure result built by
 * returnFailure.
 */
package com.renvelor.trupay.bhimtrupaylib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.renvelor.trupay.pgtrupaylib.R;
import com.renvelor.trupay.pgtrupaylib.activity.ActivityUpiPay;
import com.renvelor.trupay.pgtrupaylib.activity.BaseActivity;
import com.renvelor.trupay.pgtrupaylib.bean.PayForServiceDTO;
import com.renvelor.trupay.pgtrupaylib.bean.TransactionDTO;
import com.renvelor.trupay.pgtrupaylib.network.NetworkInstance;
import com.renvelor.trupay.pgtrupaylib.network.NetworkListener;
import com.renvelor.trupay.pgtrupaylib.network.NetworkRequest;
import com.renvelor.trupay.pgtrupaylib.utils.ErrorMSG;
import com.renvelor.trupay.pgtrupaylib.utils.TrupayConstants;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Entry of the UPI leg. It creates the UPI transaction at the gateway, starts ActivityUpiPay for
 * it and hands that screen's result back as its own. A create that fails returns F with the
 * gateway's code, TR018 when it gives none, or TR035 when the answer names no merchant VPA.
 */
public class ActivityTrupayIntent extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise ActivityUpiPay's result.
     */
    private static final int UPI_PAY_REQUEST = 1003;

    private String amount, orderNo, requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonpg);
        // After recreation the request is not posted a second time; only a first creation starts
        // the payment.
        if (savedInstanceState != null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        amount = extras.getString(TrupayConstants.SDK_AMOUNT);
        orderNo = extras.getString(TrupayConstants.SDK_MERCHANT_TXN_REF);
        requestId = extras.getString(TrupayConstants.SDK_REQUEST_ID);

        PayForServiceDTO payForService = new PayForServiceDTO();
        // The launch extras must hold a plain decimal amount string such as "149.00"; the
        // BigDecimal constructor throws on anything else.
        payForService.requestedAmount = new BigDecimal(amount);
        payForService.merchantTransactionRefNumber = orderNo;
        payForService.requestId = requestId;
        payForService.customerMobNum = extras.getString(TrupayConstants.SDK_MOBILE);
        payForService.customerEmail = extras.getString(TrupayConstants.SDK_EMAIL);
        payForService.collectorId = extras.getString(TrupayConstants.COLLECTOR_ID);

        HashMap<String, String> headers = new HashMap<>();
        headers.put(TrupayConstants.PG_CONTENT_TYPE, TrupayConstants.PG_CONTENT_TYPE_VALUE);
        // The access key from the extras is sent as a bearer token.
        headers.put(TrupayConstants.PG_AUTHORIZATION, TrupayConstants.PG_BEARER + extras.getString(TrupayConstants.SDK_ACCESS_KEY));
        // Stays up until onApiCallBack hides it for this request's code.
        showProgressDialog("", false);
        // Posts the service request as JSON; the listener reports back to onApiCallBack with code
        // PAY_FOR_SERVICE and, on success, a parsed TransactionDTO.
        NetworkRequest<TransactionDTO> request = new NetworkRequest<>(this, Request.Method.POST, TrupayConstants.PAY_FOR_SERVICE_URL,
                new NetworkListener<>(this, this, TrupayConstants.PAY_FOR_SERVICE),
                TransactionDTO.class, null, headers, new Gson().toJson(payForService));
        NetworkInstance.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public void onApiCallBack(Object object, boolean success, int reqCode) {
        // Callbacks with other request codes leave the dialog and the activity untouched.
        if (reqCode != TrupayConstants.PAY_FOR_SERVICE) {
            return;
        }
        hideProgressDialog();
        TransactionDTO transaction = success ? (TransactionDTO) object : null;
        // Fails on any of these: the call failed, the success flag is false, responseCode is not
        // PG_SUCCESS (case ignored), or there is no data. The gateway's own code is relayed when
        // present; for example, a failed call with no object yields TR018.
        if (transaction == null || !transaction.success
                || !TrupayConstants.PG_SUCCESS.equalsIgnoreCase(transaction.responseCode) || transaction.data == null) {
            String code = transaction == null || TextUtils.isEmpty(transaction.responseCode) ? "TR018" : transaction.responseCode;
            returnFailure(code);
        } else if (transaction.data.toAccount == null || TextUtils.isEmpty(transaction.data.toAccount.virtualAddress)) {
            returnFailure("TR035");
        } else {
            Intent intent = new Intent(this, ActivityUpiPay.class);
            intent.putExtra(TrupayConstants.UPI_VPA, transaction.data.toAccount.virtualAddress);
            intent.putExtra(TrupayConstants.UPI_TXN_REF, transaction.data.paymentReference);
            // The amount passed on is the caller's original string, not a value from the gateway's
            // answer.
            intent.putExtra(TrupayConstants.UPI_AMOUNT, amount);
            intent.putExtra(TrupayConstants.TRUPAY_TXN_ID, String.valueOf(transaction.data.trupayTransactionId));
            intent.putExtra(TrupayConstants.SDK_REQUEST_ID, requestId);
            intent.putExtra(TrupayConstants.MODE, TrupayConstants.UPI_PAYMENT);
            startActivityForResult(intent, UPI_PAY_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are relayed unchanged, so the caller sees ActivityUpiPay's outcome
        // as if it came from here.
        if (requestCode == UPI_PAY_REQUEST) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * Reports failure with RESULT_OK. The outcome travels in STATUS, set to F, so callers must
     * read the extras rather than the result code.
     */
    private void returnFailure(String code) {
        Intent data = new Intent();
        data.putExtra(TrupayConstants.STATUS, TrupayConstants.F);
        data.putExtra(TrupayConstants.STATUS_DESC, ErrorMSG.getErrorMessage(code));
        data.putExtra(TrupayConstants.RESPONSE_CODE, code);
        data.putExtra(TrupayConstants.ORDER_NO, orderNo);
        data.putExtra(TrupayConstants.TXN_AMOUNT, amount);
        data.putExtra(TrupayConstants.SDK_REQUEST_ID, requestId);
        data.putExtra(TrupayConstants.SDK_RETURN, true);
        data.putExtra(TrupayConstants.SDK_PAYMENT_MODE, TrupayConstants.UPI_PAYMENT);
        setResult(RESULT_OK, data);
        finish();
    }
}
