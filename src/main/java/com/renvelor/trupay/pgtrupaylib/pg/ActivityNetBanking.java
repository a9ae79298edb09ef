/*
 * Runs a net-banking payment screen that loads a bank list from a server, lets the user pick a
 * bank from the list or a quick-pick row, and then starts the payment through PgManager.payNB.
 * When the convenience fee is enabled, the pick first triggers a fee request, and payment starts
 * only after the user confirms the fee in a dialog. Network responses return through
 * onApiCallBack, which branches on the request code given to each NetworkListener. The sorted
 * bankList, the list indices stored in the quick-pick rows, and selectedBankId tie the steps
 * together. Cancel, errors and payment results all end in transactionStatus, which returns the
 * outcome in the result Intent and finishes.
 */
package com.renvelor.trupay.pgtrupaylib.pg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.renvelor.trupay.pgtrupaylib.R;
import com.renvelor.trupay.pgtrupaylib.activity.BaseActivity;
import com.renvelor.trupay.pgtrupaylib.adapter.BankAdapter;
import com.renvelor.trupay.pgtrupaylib.bean.ArrayResponseModel;
import com.renvelor.trupay.pgtrupaylib.bean.BankNB;
import com.renvelor.trupay.pgtrupaylib.bean.ConvenienceFeeDTO;
import com.renvelor.trupay.pgtrupaylib.bean.TrupayTransactionResponseDTO;
import com.renvelor.trupay.pgtrupaylib.network.NetworkInstance;
import com.renvelor.trupay.pgtrupaylib.network.NetworkListener;
import com.renvelor.trupay.pgtrupaylib.network.NetworkRequest;
import com.renvelor.trupay.pgtrupaylib.utils.ErrorMSG;
import com.renvelor.trupay.pgtrupaylib.utils.TrupayConstants;
import com.renvelor.trupay.pgtrupaylib.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Handles clicks on the rows, the bank header and the proceed button, receives payment outcomes as
 * a TransactionStatusCallBack, and takes network results in onApiCallBack.
 */
public class ActivityNetBanking extends BaseActivity implements View.OnClickListener, PgManager.TransactionStatusCallBack {

    /**
     * Set on each valid pick before any fee request is sent, because the fee dialog's submit
     * button reads it later instead of the bank object.
     */
    int selectedBankId;
    /**
     * A new dialog is built for each successful fee response; the field lets the button listeners
     * dismiss it.
     */
    Dialog convenienceFeeDialog;
    /**
     * Kept as the caller's string. It is sent unchanged as requestedAmount, passed to payNB, and
     * shown as the net amount in the fee dialog.
     */
    String amount;
    String customerMobile;
    String customerEmail;
    String orderNo;
    /**
     * Read from the "retry" extra and only passed through to payNB; it is false when the extra is
     * absent.
     */
    boolean isRetry;
    String requestId;
    /**
     * Decides whether a pick goes to the fee request and dialog or straight to payNB.
     */
    private boolean convenienceFeeEnabled;
    /**
     * Each row holds its bank's sorted list index as its content description, written when the
     * bank list arrives.
     */
    private RelativeLayout yesBankRow,iciciBankRow,pnbBankRow,hdfcBankRow,axisBankRow,sbiBankRow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables vector drawables from resources on the support library's compat path, which the
        // layout's images may depend on.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_netbanking);
        Button submit = findViewById(R.id.btnProceed);
        yesBankRow=findViewById(R.id.rl_first0);
        iciciBankRow=findViewById(R.id.rl_first1);
        pnbBankRow=findViewById(R.id.rl_first2);
        hdfcBankRow=findViewById(R.id.rl_first3);
        axisBankRow=findViewById(R.id.rl_first4);
        sbiBankRow=findViewById(R.id.rl_first5);
        LinearLayout llBack = findViewById(R.id.llBack);
        TextView tvBank = findViewById(R.id.tvBank);
        // Without extras, every field keeps its default of null or false, and the screen still
        // loads and runs on those values.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            amount = b.getString("amount");
            customerMobile = b.getString("customerMobNum");
            customerEmail = b.getString("customerEmail");
            orderNo = b.getString("orderNo");
            collectorId = b.getString("collectorId");
            requestId = b.getString("requestId");
            isRetry = b.getBoolean("retry");
            convenienceFeeEnabled = b.getBoolean("isCnvFee");
        }
        // The back arrow goes through onBackPressed, so it reports a user-cancel result instead of
        // only closing the screen.
        llBack.setOnClickListener(v -> onBackPressed());

        // The adapter starts over the still-empty bankList; entries arrive only in the bank-list
        // branch of onApiCallBack.
        bankAdapter = new BankAdapter(this, bankList);
        bankListView = findViewById(R.id.lvItems);
        bankListView.setAdapter(bankAdapter);
        // The adapter position is passed as is, so it has to match the order of bankList after
        // sorting.
        bankListView.setOnItemClickListener((parent, view, position, id) -> selectBank(position));
        submit.setOnClickListener(this);
        yesBankRow.setOnClickListener(this);
        iciciBankRow.setOnClickListener(this);
        pnbBankRow.setOnClickListener(this);
        hdfcBankRow.setOnClickListener(this);
        axisBankRow.setOnClickListener(this);
        sbiBankRow.setOnClickListener(this);
        tvBank.setOnClickListener(this);
        // The request code REQUEST_TYPE_GET_NB_LIST given to the listener routes the response to
        // the bank-list branch of onApiCallBack.
        if (Utils.isNetworkAvailable(this)) {
            // Every response path hides this dialog first, at the top of onApiCallBack.
            Utils.loadingDialog(this, true);
            try {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json;charset=UTF-8");
                // The token comes from preferences with an empty default, so a missing token is
                // sent as "Bearer " followed by nothing.
                headers.put("Authorization", "Bearer " + Utils.getPrefsData("access_token", ""));
                Uri.Builder url = Uri.parse("https://prod.paygate.example/PayGate/v1/netbanking/listofbanks").buildUpon();
                // The GET has no body; the response is parsed into ArrayResponseModel and
                // delivered to this activity.
                NetworkRequest request = new NetworkRequest(this, Request.Method.GET,
                        url.toString(),
                        new NetworkListener<>(this, this, TrupayConstants.REQUEST_TYPE_GET_NB_LIST),
                        ArrayResponseModel.class, null, headers, null);
                // The request runs asynchronously, and onCreate returns before any bank is known.
                NetworkInstance.getInstance(this).addToRequestQueue(request);
            } catch (Exception e) {
                Utils.loadingDialog(this, false);
                // This path passes the raw status -100 instead of a value from
                // Utils.extractPaymentStatus.
                finishWithStatus(-100, getString(R.string.some_unknown_error));
            }
        }
    }

    /**
     * Quick-pick rows do not know their bank. Each reads the list index stored in its content
     * description by the bank-list handler, so a row only works once the list has loaded and
     * contained its code. Until then parseInt fails and the catch below finishes with an error
     * result.
     */
    @Override
    public void onClick(View v) {
        try {
            // The six row branches differ only in the row they read; tvBank shows or hides the
            // full list.
            int viewId = v.getId();
            if(viewId==R.id.rl_first0){
                System.out.println("BANK_____c YESB first0 i = "+yesBankRow.getContentDescription().toString());
                selectBank(Integer.parseInt(yesBankRow.getContentDescription().toString()));
            }
            else if(viewId==R.id.rl_first1){
                System.out.println("BANK_____c SBIB first1 i = "+iciciBankRow.getContentDescription().toString());
                selectBank(Integer.parseInt(iciciBankRow.getContentDescription().toString()));
            }
            else if(viewId==R.id.rl_first2){
                System.out.println("BANK_____c PNBB first2 i = "+pnbBankRow.getContentDescription().toString());
                selectBank(Integer.parseInt(pnbBankRow.getContentDescription().toString()));
            }
            else if(viewId==R.id.rl_first3){
                System.out.println("BANK_____c HDFB first3 i = "+hdfcBankRow.getContentDescription().toString());
                selectBank(Integer.parseInt(hdfcBankRow.getContentDescription().toString()));
            }
            else if(viewId==R.id.rl_first4){
                System.out.println("BANK_____c AXIB first4 i = "+axisBankRow.getContentDescription().toString());
                selectBank(Integer.parseInt(axisBankRow.getContentDescription().toString()));
            }
            else if(viewId==R.id.rl_first5){
                System.out.println("BANK_____c KOTAK first5 i = "+sbiBankRow.getContentDescription().toString());
                selectBank(Integer.parseInt(sbiBankRow.getContentDescription().toString()));
            }
             else if (viewId == R.id.tvBank) {
                // Tapping the bank header shows the full list when it is hidden and hides it when
                // it is shown.
                if (bankListView.getVisibility() == View.GONE) {
                    bankListView.setVisibility(View.VISIBLE);
                } else {
                    bankListView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishWithStatus(Utils.extractPaymentStatus("E"), getString(R.string.some_unknown_error));
        }
    }
    /**
     * The position is an index in bankList after sorting, not a bank id. An index outside the
     * list throws and finishes the activity with an error result. A null entry or a netBankingId
     * of -1 only shows a toast and keeps the screen open.
     */
    private void selectBank(int position) {
        try {
            // An out-of-range position throws here, and the outer catch turns that into an error
            // result.
            BankNB bank = bankList.get(position);
            if (bank == null) {
                Toast.makeText(this, getString(R.string.plz_select_bank), Toast.LENGTH_SHORT).show();
            } else if (bank.netBankingId == -1) {
                Toast.makeText(this, getString(R.string.plz_select_bank), Toast.LENGTH_SHORT).show();
            } else {
                // Saved before branching, because on the fee path payNB runs later from the dialog
                // and reads this field.
                selectedBankId = bank.netBankingId;
                // With the fee enabled, payment waits for the fee response and the user's
                // confirmation in the dialog. Without it, payNB is called right away.
                if (convenienceFeeEnabled) {
                    // Ask the server for the convenience fee before paying
                    try {
                        // Offline, the pick does nothing and shows no message, so the user can
                        // simply tap again.
                        if (Utils.isNetworkAvailable(ActivityNetBanking.this)) {
                            Utils.loadingDialog(ActivityNetBanking.this, true);
                            org.json.JSONObject jsonObject = new org.json.JSONObject();
                            // The request body carries the chosen bank id, the order number, the
                            // amount string and the payment mode "IB".
                            jsonObject.put("netbankingId", bank.netBankingId);
                            jsonObject.put("merchantTransactionRefNumber", orderNo);
                            jsonObject.put("requestedAmount", amount);
                            jsonObject.put("selectedPaymentMode", "IB");
                            HashMap<String, String> headers = new HashMap<>();
                            headers.put("Content-Type", "application/json;charset=UTF-8");
                            headers.put("Authorization", "Bearer " + Utils.getPrefsData("access_token", ""));
                            Uri.Builder builder = Uri.parse("https://prod.paygate.example/PayGate/v1/sdk/calculateCommission").buildUpon();
                            // The response is parsed into ConvenienceFeeDTO and routed to the
                            // GET_CNV_FEE branch of onApiCallBack.
                            NetworkRequest networkRequest = new NetworkRequest(ActivityNetBanking.this,
                                    Request.Method.POST,
                                    builder.toString(),
                                    new NetworkListener<>(ActivityNetBanking.this, ActivityNetBanking.this, TrupayConstants.GET_CNV_FEE),
                                    ConvenienceFeeDTO.class, null, headers, jsonObject.toString());
                            NetworkInstance.getInstance(ActivityNetBanking.this).addToRequestQueue(networkRequest);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The integer id is turned into a string by concatenation. The screen stays
                    // open until transactionStatus is called or the user backs out.
                    PgManager.getInstance(this).payNB(customerMobile, orderNo,
                            bank.netBankingId + "", amount, collectorId,
                            customerEmail, requestId, isRetry);
                }
            }
        } catch (Exception e) {
            finishWithStatus(Utils.extractPaymentStatus("E"), getString(R.string.some_unknown_error));
        }
    }

    private BankAdapter bankAdapter;
    private ListView bankListView;
    /**
     * The only store of banks. It is filled and sorted when the list response arrives, and its
     * indices are the positions used by selectBank and the quick-pick rows.
     */
    private List<BankNB> bankList = new ArrayList<>();
    /**
     * Read from the "collectorId" extra in onCreate and only passed through to payNB.
     */
    String collectorId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to PgManager without filtering on the request code,
        // so PgManager decides which results are its own.
        PgManager.getInstance(this).paymentOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back ends the screen with a "C" status and the cancelled text instead of leaving without
        // a result.
        finishWithStatus(Utils.extractPaymentStatus("C"), getString(R.string.cancelled_by_user));
    }

    /**
     * Builds a result that holds only the status, the description and the order number. The
     * gateway and reference fields stay at their defaults, so local exits look like a normal
     * payment result to transactionStatus.
     */
    private void finishWithStatus(int paymentStatus, String description) {
        TrupayTransactionResponseDTO transactionResponseDTO = new TrupayTransactionResponseDTO();
        TrupayTransactionResponseDTO.TransactionResult result = new TrupayTransactionResponseDTO.TransactionResult();
        result.paymentStatus = paymentStatus;
        result.description = description;
        result.transactionRefNumber = orderNo;
        transactionResponseDTO.data = result;
        // Goes through the same path as a real payment outcome, so callers receive one bundle
        // shape every time.
        transactionStatus(transactionResponseDTO);
    }

    @Override
    public void transactionStatus(TrupayTransactionResponseDTO trupayTransactionResponseDTO) {
        Bundle b = new Bundle();
        // Reads data without a null check, so every caller must supply a response whose data is
        // set, as finishWithStatus does.
        b.putString("pgMeTrnRefNo", trupayTransactionResponseDTO.data.paymentGatewayReferenceNumber);
        b.putString("orderNo", trupayTransactionResponseDTO.data.transactionRefNumber);
        b.putString("status", Utils.extractShortStatus(trupayTransactionResponseDTO.data.paymentStatus));
        // Concatenation turns a null description into the text "null". For example, null becomes
        // "null", matches the check, and the message comes from ErrorMSG for the short status
        // instead.
        String message = "" + trupayTransactionResponseDTO.data.description;
        if (message.equalsIgnoreCase("null") || TextUtils.isEmpty(message)) {
            b.putString("statusDesc", ErrorMSG.getErrorMessage(Utils.extractShortStatus(trupayTransactionResponseDTO.data.paymentStatus)));
        } else {
            b.putString("statusDesc", message);
        }
        // These keys are always present but empty for this payment mode.
        b.putString("responsecode", "");
        b.putString("approvalCode", "");
        b.putString("payerVA", "");
        // The same reference number is written under both keys.
        b.putString("trupayTransactionId", trupayTransactionResponseDTO.data.trupayRefNumber + "");
        b.putString("refId", trupayTransactionResponseDTO.data.trupayRefNumber + "");
        b.putBoolean("sdk_return", true);
        b.putBoolean("pg_return", true);
        // Fixed mode code for this screen.
        b.putString("paymentMode", "3");
        Intent resultIntent = new Intent();
        resultIntent.putExtras(b);
        // RESULT_OK is set for success, error and cancel alike, so the caller must read the
        // "status" extra to learn the outcome.
        this.setResult(Activity.RESULT_OK, resultIntent);
        this.finish();
    }
    @Override
    public void onApiCallBack(Object response, boolean success, int reqType) {
        // Runs before the switch, so the loader closes for every response type, success or
        // failure.
        Utils.loadingDialog(ActivityNetBanking.this, false);
        switch (reqType) {
            case TrupayConstants.GET_CNV_FEE:
                // A failed fee request does nothing further here; the screen stays open and the
                // user can pick again.
                if(success){
                    try {
                        ConvenienceFeeDTO dto = (ConvenienceFeeDTO) response;
                        if (dto != null) {
                            if (dto.isSuccess()) {
                                // Both amounts come from the server as BigDecimal, and the dialog
                                // shows them through their string form.
                                BigDecimal convenienceFeeAmount = dto.data.convenienceFeeAmount;
                                BigDecimal totalDisplayAmount = dto.data.totalDisplayAmount;
                                try {
                                    convenienceFeeDialog = new Dialog(this);
                                    LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View confirmationLayout = factory.inflate(R.layout.dialog_cnv_fee, null, false);

                                    convenienceFeeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    // With both settings off, the dialog cannot be closed by an
                                    // outside tap or by back, so the user has to press submit or
                                    // cancel.
                                    convenienceFeeDialog.setCanceledOnTouchOutside(false);
                                    convenienceFeeDialog.setCancelable(false);
                                    convenienceFeeDialog.setContentView(confirmationLayout);

                                    TextView txtAmount = convenienceFeeDialog.findViewById(R.id.txt_amount);
                                    TextView txtCnvFee = convenienceFeeDialog.findViewById(R.id.txt_cnv_fee);
                                    TextView txtTotalAmount = convenienceFeeDialog.findViewById(R.id.txt_total_amount);
                                    // The net amount is the caller's original string; only the fee
                                    // and the total come from the server.
                                    txtAmount.setText("Net Amount: " + amount);
                                    txtCnvFee.setText("Convenience Fee: " + convenienceFeeAmount);
                                    txtTotalAmount.setText("" + totalDisplayAmount);
                                    Button submit = convenienceFeeDialog.findViewById(R.id.btn_submit);
                                    Button cancel = convenienceFeeDialog.findViewById(R.id.btn_cancel);

                                    submit.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            convenienceFeeDialog.dismiss();

                                            // Uses selectedBankId saved in selectBank, since the
                                            // bank object is out of scope here.
                                            PgManager.getInstance(ActivityNetBanking.this).payNB(customerMobile, orderNo,
                                                    selectedBankId + "", amount,
                                                    collectorId, customerEmail, requestId, isRetry);

                                        }
                                    });

                                    cancel.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            convenienceFeeDialog.dismiss();
                                            // Cancelling the fee ends the whole screen as a user
                                            // cancel, not just the dialog.
                                            onBackPressed();

                                        }
                                    });
                                    convenienceFeeDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The server rejected the fee calculation. Only a toast is shown
                                // and the screen stays open for another try.
                                Utils.showShortToast(ActivityNetBanking.this, "Please try again");
                            }
                        } else {
                            Utils.showShortToast(ActivityNetBanking.this, "Please try again");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Loads the list once per response and then stores each quick-pick row's index. Any
            // failure here finishes the screen with an error result.
            case TrupayConstants.REQUEST_TYPE_GET_NB_LIST:
                if (success) {
                    ArrayResponseModel dto = (ArrayResponseModel) response;
                    if (dto != null) {
                        if (dto instanceof ArrayResponseModel) {
                            // Bank entries are read from the list that this response carries.
                            if (dto.data.list.size() > 0) {
                                ArrayList list = dto.data.list;
                                int i;
                                // A failing cast finishes the screen, yet the loop goes on with
                                // the remaining elements.
                                for (i = 0; i < list.size(); i++) {
                                    try {
                                        BankNB bank = (BankNB) list.get(i);
                                        bankList.add(bank);
                                    } catch (Exception e) {
                                        finishWithStatus(Utils.extractPaymentStatus("E"), getString(R.string.some_unknown_error));
                                    }
                                }
                                final String[] arrayNBList = new String[bankList.size()];
                                for (i = 0; i < arrayNBList.length; i++) {
                                    try {
                                        arrayNBList[i] = bankList.get(i).netBankingName;
                                    } catch (Exception e) {
                                        finishWithStatus(Utils.extractPaymentStatus("E"), getString(R.string.some_unknown_error));
                                    }
                                }

                                // The sort reorders bankList itself. Indices used by selectBank and
                                // stored below therefore follow alphabetical order by
                                // netBankingName.
                                if (bankList.size() > 0) {
                                    // Sorting is by netBankingName, case-sensitive. For example,
                                    // the names "Zeta" and "Alpha" end up with "Alpha" at index 0,
                                    // and all later index lookups use this order.
                                    Collections.sort(bankList, (obj1, obj2) -> obj1.netBankingName.compareTo(obj2.netBankingName));
                                }
                                // The adapter receives the list after sorting, so list positions
                                // match bankList indices.
                                bankAdapter.addAll(bankList);

                                // Each quick-pick row keeps the list index of its bank in its content description
                                try {
                                    // Example: if the bank with code "HDFB" sorts to position 3,
                                    // hdfcBankRow gets the description "3", and tapping it calls
                                    // selectBank(3). Codes not listed in the switch give no row,
                                    // and if a code appears twice, the later index wins.
                                    for (i = 0; i < bankList.size(); i++) {
                                        // A switch on a null code throws, which the catch below
                                        // turns into an error result.
                                        switch (bankList.get(i).netbankingCodes) {
                                            case "YESB":
                                                yesBankRow.setContentDescription(i+"");
                                                System.out.println("BANK_____ YESB first0 i = "+i);
                                                break;
                                            case "ICIB":
                                                iciciBankRow.setContentDescription(i+"");
                                                System.out.println("BANK_____ ICICI first1 i = " + i);
                                                break;
                                            case "PNBB":
                                                pnbBankRow.setContentDescription(i+"");
                                                System.out.println("BANK_____ PNBB first2 i = "+i);
                                                break;
                                            case "HDFB":
                                                hdfcBankRow.setContentDescription(i+"");
                                                System.out.println("BANK_____ ADBB first3 i = " + i);
                                                break;
                                            case "AXIB":
                                                axisBankRow.setContentDescription(i+"");
                                                System.out.println("BANK_____ AXIB first4 i = " + i);
                                                break;
                                            case "SBIB":
                                                sbiBankRow.setContentDescription(i+"");
                                                System.out.println("BANK_____ KOTAK first5 i = " + i);
                                                break;

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    finishWithStatus(Utils.extractPaymentStatus("E"), getString(R.string.some_unknown_error));
                                }
                            } else {
                                // An empty bank list ends the screen with the no_nb_list message.
                                finishWithStatus(Utils.extractPaymentStatus("E"), getString(R.string.no_nb_list));
                            }
                        } else {
                            finishWithStatus(Utils.extractPaymentStatus("E"), getString(R.string.exception_fetch_nb_list));
                        }
                    } else {
                        finishWithStatus(Utils.extractPaymentStatus("E"), getString(R.string.some_unknown_error));
                    }
                } else {
                    // A failed list request leaves nothing to choose from, so the screen finishes
                    // with an error status.
                    finishWithStatus(Utils.extractPaymentStatus("E"), getString(R.string.some_unknown_error));
                }
                break;
        }
    }


}
