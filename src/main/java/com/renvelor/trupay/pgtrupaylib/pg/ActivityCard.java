/*
 * Collects card details on a payment screen, formats and tags the card number by brand as it is
 * typed, and then either starts the card payment at once or first asks the server for a
 * convenience fee and confirms it in a dialog. Text watchers and spinner listeners turn the
 * proceed button on only while Utils judges the inputs complete, and they copy the chosen expiry
 * values into fields that the click handler reads. Payment setup values arrive as intent extras in
 * onCreate and stay in fields until payCard is called. Back press, fee cancel and
 * transactionStatus all end by returning a result bundle with RESULT_OK and finishing.
 */
package com.renvelor.trupay.pgtrupaylib.pg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.renvelor.trupay.pgtrupaylib.R;
import com.renvelor.trupay.pgtrupaylib.activity.BaseActivity;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the network callback so the fee request can report back to onApiCallBack, and
 * PgManager's status callback so the payment outcome arrives in transactionStatus.
 */
public class ActivityCard extends BaseActivity implements NetworkListener.OnApiCallBackListener, PgManager.TransactionStatusCallBack {
    private EditText cardNumberInput, cardNameInput, cvvInput;

    private Spinner expiryMonthSpinner, expiryYearSpinner;
    private Button proceedButton;
    private ImageView cardLogo;
    private List<String> list = new ArrayList<String>();
    String cardNumber;

    /**
     * These start as placeholder text and are overwritten by the spinner listeners; onClick
     * compares them case-insensitively with "MM" and "YYYY", so these starting values and the
     * spinners' first rows both count as not selected.
     */
    String expiryMonth = "mm", expiryYear = "yyyy";
    String cvv, cardName, cardType;

    /**
     * Filled from intent extras in onCreate; if the activity starts without extras they all stay
     * null and are passed on to payCard and the fee request as null.
     */
    String amount, customerMobile, customerEmail, orderNo, collectorId, requestId;
    boolean retry;

    Dialog convenienceFeeDialog;

    /**
     * Chooses the path in the proceed handler: true sends the fee request first, false calls
     * payCard directly.
     */
    private boolean isConvenienceFee;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);

        ProgressBar loaderProgressBar = findViewById(R.id.pbLoader);
        cardNameInput = findViewById(R.id.etCardName);
        cardNumberInput = findViewById(R.id.etCardNumber);
        expiryMonthSpinner = findViewById(R.id.spExpiryMonth);
        expiryYearSpinner = findViewById(R.id.spExpiryYear);
        proceedButton = findViewById(R.id.btnProceed);
        LinearLayout llBack = findViewById(R.id.llBack);
        cvvInput = findViewById(R.id.etCvv);
        cardLogo = findViewById(R.id.ivLogo);
        // The button starts disabled and is only turned on by the watchers and spinner listeners
        // once the inputs look complete.
        proceedButton.setEnabled(false);
        proceedButton.setBackgroundColor(ContextCompat.getColor(this,R.color.button_disable));

        try {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // With a range of 25 the year spinner gets the placeholder label followed by 24 years,
            // starting with the current one.
            ArrayAdapter yearArrayAdapter = new ArrayAdapter(this, R.layout.spier_item, buildYearList(year, 25, getString(R.string.YYYY)));
            expiryYearSpinner.setAdapter(yearArrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.month, R.layout.spier_item);
        expiryMonthSpinner.setAdapter(adapter);
        // Both spinners start on row 0, the placeholder, so their selection listeners first report
        // the placeholder and not a real month or year.
        expiryMonthSpinner.setSelection(0);
        expiryYearSpinner.setSelection(0);
        loaderProgressBar.setVisibility(View.GONE);
        loaderProgressBar.setIndeterminate(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            amount = bundle.getString("amount");
            customerMobile = bundle.getString("customerMobNum");
            customerEmail = bundle.getString("customerEmail");
            orderNo = bundle.getString("orderNo");
            collectorId = bundle.getString("collectorId");
            requestId = bundle.getString("requestId");
            retry = bundle.getBoolean("retry");
            isConvenienceFee = bundle.getBoolean("isCnvFee");

        }

        // The card number field is not included here because its own watcher below also reformats
        // the text and runs the same button check.
        Utils.setTextWatcher(new ProceedWatcher(),cvvInput,cardNameInput);


        llBack.setOnClickListener(view1 -> {
            onBackPressed();
        });

        // Kept so that the anonymous listeners below can pass the activity, since inside them
        // 'this' refers to the listener.
        final ActivityCard activity = this;
        cardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces inserted by the formatter are removed before brand detection; the logo
                // and CVV limit calls below get the raw text, spaces included.
                String value=cardNumberInput.getText().toString().replaceAll(" ", "");
                try {
                    // Brand detection runs while the text, spaces included, is under 7 characters,
                    // or while no type is known yet (a number pasted whole). Later edits keep the
                    // type, logo and CVV limit chosen from the first digits. Deleting back below 7
                    // characters runs detection again.
                    if(s.toString().length() < 7 || TextUtils.isEmpty(cardType)){
                        cardType = CardUtils.getCardType(value);
                        CardUtils.setCardIssuerImage(activity, s.toString(), cardLogo);
                        CardUtils.setCvvLimit(activity, s.toString(), cvvInput);
                        // For a "MAES" card the expiry spinners and CVV field are reset to their
                        // placeholder or blank state and disabled; any other brand turns them back
                        // on. The content descriptions are changed on the same views to match the
                        // brand.
                        if(CardUtils.getCardType(s.toString()).equalsIgnoreCase("MAES")){
                            expiryMonthSpinner.setEnabled(false);
                            expiryYearSpinner.setEnabled(false);
                            expiryMonthSpinner.setSelection(0);
                            expiryYearSpinner.setSelection(0);
                            cvvInput.setContentDescription("MAES");
                            expiryMonthSpinner.setContentDescription("MAES");
                            expiryYearSpinner.setContentDescription("MAES");
                            cvvInput.setEnabled(false);
                        }else{
                            expiryMonthSpinner.setEnabled(true);
                            expiryYearSpinner.setEnabled(true);
                            cvvInput.setContentDescription(" ");
                            expiryMonthSpinner.setContentDescription("m");
                            expiryYearSpinner.setContentDescription("y");
                            cvvInput.setEnabled(true);
                        }
                    }
                } catch (Exception e) {
                    //Exception occurs
                }

                //enabling PROCEED button
                if (Utils.isProceedButtonEnabled(cvvInput, cardNameInput, cardNumberInput, expiryMonthSpinner, expiryYearSpinner)) {
                    proceedButton.setEnabled(true);
                    proceedButton.setBackgroundColor(getResources().getColor(R.color.colorTrupayTheme));
                } else {
                    proceedButton.setEnabled(false);
                    proceedButton.setBackgroundColor(getResources().getColor(R.color.button_disable));
                }

                // Non-"MAES" numbers are reshaped into fixed groups with CARD_NUMBER_DIVIDER, and
                // "MAES" numbers use their own length and layout. Calling replace on the Editable
                // runs this watcher again, and the isInputCorrect check stops a second replace
                // once the text already has the expected layout.
                if(!"MAES".equalsIgnoreCase(cardType)){
                    if (!CardUtils.isInputCorrect(s, CardUtils.CARD_NUMBER_TOTAL_SYMBOLS, CardUtils.CARD_NUMBER_DIVIDER_MODULO, CardUtils.CARD_NUMBER_DIVIDER)) {
                        s.replace(0, s.length(), CardUtils.concatString(CardUtils.getDigitArray(s, CardUtils.CARD_NUMBER_TOTAL_DIGITS), CardUtils.CARD_NUMBER_DIVIDER_POSITION, CardUtils.CARD_NUMBER_DIVIDER));
                    }
                }else{
                    if (!CardUtils.isInputCorrectMaes(s, CardUtils.MAES_CARD_NUMBER_TOTAL_SYMBOLS)) {
                        s.replace(0, s.length(), CardUtils.concatStringMaes(CardUtils.getDigitArray(s, CardUtils.MAES_CARD_NUMBER_TOTAL_DIGITS)));
                    }
                }

            }
        });

        expiryMonthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utils.hideKeyboard(getApplicationContext(), view);
                // The selected row text is stored as it is; onClick, not this listener, turns the
                // placeholder into null.
                expiryMonth = (String) parent.getItemAtPosition(position);

                //enabling PROCEED button
                if (Utils.isProceedButtonEnabled(cvvInput, cardNameInput, cardNumberInput, expiryMonthSpinner, expiryYearSpinner)) {
                    proceedButton.setEnabled(true);
                    proceedButton.setBackgroundColor(getResources().getColor(R.color.colorTrupayTheme));
                } else {
                    proceedButton.setEnabled(false);
                    proceedButton.setBackgroundColor(getResources().getColor(R.color.button_disable));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        expiryYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utils.hideKeyboard(getApplicationContext(), view);
                // Works the same way as the month listener: the chosen year string is what onClick
                // sends, so the spinner is not read again at click time.
                expiryYear = (String) parent.getItemAtPosition(position);

                //enabling PROCEED button
                if (Utils.isProceedButtonEnabled(cvvInput, cardNameInput, cardNumberInput, expiryMonthSpinner, expiryYearSpinner)) {
                    proceedButton.setEnabled(true);
                    proceedButton.setBackgroundColor(getResources().getColor(R.color.colorTrupayTheme));
                } else {
                    proceedButton.setEnabled(false);
                    proceedButton.setBackgroundColor(getResources().getColor(R.color.button_disable));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Spinners take focus without showing a keyboard, so any keyboard still open from the text
        // fields is closed when they gain focus.
        expiryMonthSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    Utils.hideKeyboard(getApplicationContext(), view);
                }
            }
        });
        expiryYearSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    Utils.hideKeyboard(getApplicationContext(), view);
                }
            }
        });

        proceedButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Spaces from the formatter are removed so that the plain digit string is checked
                // and sent.
                cardNumber = cardNumberInput.getText().toString().trim();
                cardNumber = cardNumber.replaceAll(" ", "").trim();
                cardName = cardNameInput.getText().toString();
                cvv = cvvInput.getText().toString();
                // An unselected month or year becomes null before validation, as does an empty
                // CVV, so that for a "MAES" card, where these fields are disabled, null is what
                // reaches CardUtils and payCard.
                if ("MM".equalsIgnoreCase(expiryMonth)) expiryMonth = null;
                if ("YYYY".equalsIgnoreCase(expiryYear)) expiryYear = null;
                if (cvv.equals(""))
                    cvv = null;

                // Nothing happens unless CardUtils accepts the details; the error feedback, if
                // any, comes from that call.
                if (CardUtils.isValidCardDetails(activity, cardNumber, cvv, cardName, expiryMonth, expiryYear)) {
                    if(isConvenienceFee){
                        try {
                            // With no network this handler does nothing further, and the loading
                            // dialog is only shown once the request is about to be built.
                            if (Utils.isNetworkAvailable(activity)) {
                                Utils.loadingDialog(activity,true);
                                JSONObject postparams = new JSONObject();
                                JSONObject bankParams = new JSONObject();

                                // The fee request carries the amount, order reference and card
                                // number, name and expiry, but not the CVV. The CVV stays in its
                                // field until payCard is called from the fee dialog.
                                postparams.put("requestedAmount", amount);
                                postparams.put("merchantTransactionRefNumber", orderNo);
                                postparams.put("selectedPaymentMode", "CARD");

                                bankParams.put("cardNumber", cardNumber);
                                bankParams.put("cardName", cardName);
                                bankParams.put("cardExpiryMonth", expiryMonth);
                                bankParams.put("cardExpiryYear", expiryYear);
                                postparams.put("bankAccount", bankParams);

                                String sendData = postparams.toString();

                                HashMap<String, String> headerMap = new HashMap<>();
                                headerMap.put("Content-Type", "application/json;charset=UTF-8");
                                // The bearer token is read from stored preferences; if none is
                                // stored, the header is "Bearer " followed by the empty default.
                                headerMap.put("Authorization", "Bearer " + Utils.getPrefsData("access_token",""));

                                Uri.Builder uriBuilder = Uri.parse("https://prod.payments.example/gateway/v1/sdk/calculateCommission").buildUpon();
                                // The response is parsed into ConvenienceFeeDTO and delivered to
                                // onApiCallBack with request type GET_CNV_FEE, where the fee
                                // dialog is built.
                                NetworkRequest<ConvenienceFeeDTO> request = new NetworkRequest<ConvenienceFeeDTO>(ActivityCard.this, Request.Method.POST, uriBuilder.toString(), new NetworkListener<ConvenienceFeeDTO>(activity, activity, TrupayConstants.GET_CNV_FEE), ConvenienceFeeDTO.class, null, headerMap, sendData);
                                NetworkInstance.getInstance(ActivityCard.this).addToRequestQueue(request);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // Without a convenience fee, payment starts at once with the values
                        // captured above, and the outcome comes back through transactionStatus.
                        PgManager.getInstance(ActivityCard.this).payCard(customerMobile, orderNo, cardNumber, cardName, expiryMonth, expiryYear, cvv, amount, collectorId, customerEmail, requestId, retry);
                    }
                }
            }
        });
    }

    // first entry is the placeholder label, followed by consecutive years starting at currentYear
    private static String[] buildYearList(int currentYear, int range, String nowLabel){
        String[] years = new String[range];
        int j = 0;
        years[j++] = nowLabel;
        int year = currentYear;
        years[j++] = ""+year;
        for( int i=2; i<range; i++){
            years[j++] = ""+(year + i - 1);
        }
        return years;
    }
    /**
     * Does not call super: back is turned into a cancelled transaction result, and
     * transactionStatus sets the result and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        int status = Utils.extractPaymentStatus("C");
        String statusDesc = getString(R.string.cancelled_by_user);

        TrupayTransactionResponseDTO transactionResponse = new TrupayTransactionResponseDTO();
        TrupayTransactionResponseDTO.TransactionResult transactionResult = new TrupayTransactionResponseDTO.TransactionResult();
        transactionResult.paymentStatus = status;
        transactionResult.description = statusDesc;
        // Only the order number is known here, so the gateway and platform reference numbers in
        // the returned bundle come from unset fields.
        transactionResult.transactionRefNumber = orderNo;

        transactionResponse.data = transactionResult;
        transactionStatus(transactionResponse);
    }

    /**
     * Converts the response into the bundle the caller receives. Status is shortened by
     * Utils.extractShortStatus, and reference numbers are turned into strings with + "", so a null
     * value arrives as the text "null".
     */
    @Override
    public void transactionStatus(TrupayTransactionResponseDTO responseDTO) {

        Bundle bundle=new Bundle();
        bundle.putString("pgMeTrnRefNo", responseDTO.data.paymentGatewayReferenceNumber);
        bundle.putString("orderNo", responseDTO.data.transactionRefNumber);
        bundle.putString("status", Utils.extractShortStatus((responseDTO.data.paymentStatus)));
        // Appending "" turns a null description into "null", so a null description, the literal
        // "null" and an empty string all fall back to the ErrorMSG text for the short status.
        if ((responseDTO.data.description+"").equalsIgnoreCase("null") || TextUtils.isEmpty((responseDTO.data.description+""))) {
            bundle.putString("statusDesc",  ErrorMSG.getErrorMessage(Utils.extractShortStatus((responseDTO.data.paymentStatus))));
        } else {
            bundle.putString("statusDesc", responseDTO.data.description + "");
        }
        // These keys are always sent empty from this screen.
        bundle.putString("responsecode", "");
        bundle.putString("approvalCode", "");
        bundle.putString("payerVA","");
        bundle.putString("trupayTransactionId", responseDTO.data.trupayRefNumber + "");
        bundle.putString("refId", responseDTO.data.trupayRefNumber + "");
        bundle.putBoolean("sdk_return", true);
        bundle.putBoolean("pg_return", true);
        // Fixed values mark the result as coming from the SDK card flow, with payment mode "2".
        bundle.putString("paymentMode", "2");


        Intent returnIntent = new Intent();
        returnIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the PgManager singleton; this activity does not
        // inspect the request or result codes itself.
        PgManager.getInstance(this).paymentOnActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onApiCallBack(Object response, boolean isSuccess, int requestType) {
        // The base class runs first for every callback; only GET_CNV_FEE is handled here, and a
        // failed call does nothing further in this method.
        super.onApiCallBack(response, isSuccess, requestType);

        switch (requestType) {
            case TrupayConstants.GET_CNV_FEE:
                if (isSuccess) {
                    ConvenienceFeeDTO convenienceFeeDTO = null;
                    try {
                        convenienceFeeDTO = (ConvenienceFeeDTO) response;
                        if (convenienceFeeDTO != null) {
                            // A response that parses but reports failure, or a null response, only
                            // shows a retry toast, and no payment is started.
                            if (convenienceFeeDTO.isSuccess()) {
                                BigDecimal cnvFee = convenienceFeeDTO.data.convenienceFeeAmount;
                                BigDecimal totalAmount = convenienceFeeDTO.data.totalDisplayAmount;
                                try {
                                    convenienceFeeDialog = new Dialog(this);
                                    LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View v = mInflater.inflate(R.layout.dialog_cnv_fee, null, false);
                                    convenienceFeeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    // The dialog cannot be dismissed by touch or back, so the user
                                    // must pick Submit or Cancel.
                                    convenienceFeeDialog.setCanceledOnTouchOutside(false);
                                    convenienceFeeDialog.setCancelable(false);
                                    convenienceFeeDialog.setContentView(v);
                                    TextView txtAmount = convenienceFeeDialog.findViewById(R.id.txt_amount);
                                    TextView txtCnvFee = convenienceFeeDialog.findViewById(R.id.txt_cnv_fee);
                                    TextView txtTotalAmount = convenienceFeeDialog.findViewById(R.id.txt_total_amount);
                                    // The net amount is the original amount extra; the fee and
                                    // total come from the server's BigDecimal values and are shown
                                    // as they are.
                                    txtAmount.setText("Net Amount: " + amount);
                                    txtCnvFee.setText("Convenience Fee: " + cnvFee);
                                    txtTotalAmount.setText(String.valueOf(totalAmount));

                                    Button btnSubmit = convenienceFeeDialog.findViewById(R.id.btn_submit);
                                    Button btnCancel = convenienceFeeDialog.findViewById(R.id.btn_cancel);

                                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            convenienceFeeDialog.dismiss();
                                            // Payment uses the card values captured when proceed
                                            // was clicked, not values read again from the inputs.
                                            PgManager.getInstance(ActivityCard.this).payCard(customerMobile, orderNo, cardNumber, cardName, expiryMonth, expiryYear, cvv, amount, collectorId, customerEmail, requestId, retry);
                                        }
                                    });

                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            convenienceFeeDialog.dismiss();
                                            // Declining the fee is reported like a back press, as
                                            // a cancelled transaction with the order number.
                                            onBackPressed();
                                        }
                                    });
                                    convenienceFeeDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The user stays on the card screen and can press proceed again to
                                // resend the fee request.
                                Utils.showShortToast(this, "Please try again");
                            }
                        } else {
                            Utils.showShortToast(this, "Please try again");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    // text watcher for enabling/disabling proceed button
    final class ProceedWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //Enabling and disabling proceed button depending on whether the card details are complete
            if (Utils.isProceedButtonEnabled(cvvInput, cardNameInput, cardNumberInput, expiryMonthSpinner, expiryYearSpinner)) {
                // The same enable rule and colours appear in the card-number watcher and both
                // spinner listeners, so any change to them has to be repeated in all four places.
                proceedButton.setEnabled(true);
                proceedButton.setBackgroundColor(getResources().getColor(R.color.colorTrupayTheme));
            } else {
                proceedButton.setEnabled(false);
                proceedButton.setBackgroundColor(getResources().getColor(R.color.button_disable));
            }
        }
    }
}
