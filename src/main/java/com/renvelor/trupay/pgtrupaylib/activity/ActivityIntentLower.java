/*
 * Shows FragmentTrupayIntent with the launch extras and returns a result only through
 * onActivityResult or the back key. It has no onResume or onNewIntent handling and stores no
 * access token or request id. On an sdk_return launch it shows nothing and waits. Each completing
 * path fills the fields and calls finishWithResult, which returns them with RESULT_OK and
 * finishes.
 */
package com.renvelor.trupay.pgtrupaylib.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvelor.trupay.pgtrupaylib.R;
import com.renvelor.trupay.pgtrupaylib.utils.ErrorMSG;

public class ActivityIntentLower extends BaseActivity {

    /**
     * Fields left unset go out as empty strings, while orderNo and paymentMode may be null.
     */
    private String pgMeTrnRefNo            = "";
    private String orderNo       ;
    private String status                  = "";
    private String statusDesc              = "";
    private String responseCode            = "";
    private String approvalCode            = "";
    private String payerVA                 = "";
    private String trupayTransactionId     = "";
    private String paymentMode     ;
    private String refId                   = "";
    private String amount                  = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intent_pg);

        Fragment intentFragment = new FragmentTrupayIntent();
        // Absent extras give an empty Bundle, so the fragment still launches with no values, and
        // orderNo, paymentMode and amount become null.
        Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (!args.getBoolean("sdk_return", false)){
            orderNo = args.getString("orderNo");
            paymentMode = args.getString("paymentMode");
            amount = args.getString("amount");

            intentFragment.setArguments(args);

            FragmentManager mFragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.rl_intent, intentFragment, intentFragment.getClass().getSimpleName());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }


    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1010 with extras completes the activity; paymentMode is not read here,
        // so the launch value is returned.
        if ( requestCode == 1010 && data != null ) {
            Bundle bundle = data.getExtras();
            if ( bundle != null ) {
                pgMeTrnRefNo = bundle.getString("pgMeTrnRefNo");
                status = bundle.getString("status");
                statusDesc = bundle.getString("statusDesc");
                responseCode = bundle.getString("responsecode");
                approvalCode = bundle.getString("approvalCode");
                trupayTransactionId = bundle.getString("trupayTransactionId");
                refId = bundle.getString("refId");
                amount = bundle.getString("txnAmount");

                finishWithResult();
            }
        }
    }


    /**
     * Uses the same keys as ActivityIntent's result except requestId, and always sends RESULT_OK,
     * so status carries success or failure.
     */
    private void finishWithResult() {
        hideProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString("pgMeTrnRefNo", pgMeTrnRefNo);
        bundle.putString("orderNo", orderNo);
        bundle.putString("txnAmount", amount);
        bundle.putString("status", status);
        bundle.putString("statusDesc", statusDesc);
        bundle.putString("responsecode", responseCode);
        bundle.putString("approvalCode", approvalCode);
        bundle.putString("payerVA", payerVA);
        bundle.putString("trupayTransactionId", trupayTransactionId);
        bundle.putString("refId", refId);
        bundle.putString("paymentMode", paymentMode);

        Intent intent = new Intent();
        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // An empty or "0" transaction id means there is nothing to cancel. Otherwise the fragment
        // cancels and the activity stays open.
        Fragment fg = getFragmentManager().findFragmentById(R.id.rl_intent);
        if ( fg instanceof FragmentTrupayIntent &&
                !TextUtils.isEmpty(((FragmentTrupayIntent)fg).trupayTxnId) &&
                !((FragmentTrupayIntent)fg).trupayTxnId.equalsIgnoreCase("0")) {
            // cancel transaction only.
            ((FragmentTrupayIntent)fg).cancelTransacion();
        }
        else{
            // Unlike the results path, this leaves amount at its launch value, so the caller sees
            // the original amount next to failure MC07.
            status = "F";
            responseCode = "MC07";
            statusDesc = ErrorMSG.getErrorMessage("MC07");
            finishWithResult();
        }
    }

}
