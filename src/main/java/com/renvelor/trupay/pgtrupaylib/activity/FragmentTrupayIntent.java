/*
 * Lets a customer pay an order by UPI, card or net banking: launch extras are validated, the
 * allowed modes are shown or one is auto-started, and each mode runs in a child activity whose
 * result extras land in shared status fields. finishWithResult either hands those fields back as
 * the activity result or, after a failed attempt in a tapped mode, opens a status dialog. From
 * that dialog, status polls, OTP checks, support tickets and cancellation go out as network
 * requests whose replies all return through onApiCallBack by tag. Flags shared by the dialog, the
 * replies and a delayed retry decide when polling continues.
 */
package com.renvelor.trupay.pgtrupaylib.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.renvelor.trupay.bhimtrupaylib.activity.ActivityTrupayIntent;
import com.renvelor.trupay.pgtrupaylib.R;
import com.renvelor.trupay.pgtrupaylib.bean.SupportDTO;
import com.renvelor.trupay.pgtrupaylib.bean.SupportResponse;
import com.renvelor.trupay.pgtrupaylib.bean.TrupayTransactionResponseDTO;
import com.renvelor.trupay.pgtrupaylib.network.NetworkInstance;
import com.renvelor.trupay.pgtrupaylib.network.NetworkListener;
import com.renvelor.trupay.pgtrupaylib.network.NetworkRequest;
import com.renvelor.trupay.pgtrupaylib.pg.ActivityCard;
import com.renvelor.trupay.pgtrupaylib.pg.ActivityNetBanking;
import com.renvelor.trupay.pgtrupaylib.utils.ErrorMSG;
import com.renvelor.trupay.pgtrupaylib.utils.TrupayConstants;
import com.renvelor.trupay.pgtrupaylib.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the click listener for the three option rows and the cancel button and as the
 * single callback for every request it queues; the tag passed to each NetworkListener picks the
 * branch of onApiCallBack that handles the reply.
 */
public class FragmentTrupayIntent extends Fragment implements View.OnClickListener, NetworkListener.OnApiCallBackListener {

    /**
     * Parsed from the amount extra and rounded up to two decimals; it stays null until parsing
     * succeeds, which is why several finish paths check it before use.
     */
    BigDecimal amount;
    private LinearLayout upiLayout, cardLayout, netBankingLayout, paymentMethodsLayout;
    private View cardDivider, upiDivider;
    /**
     * paymentMethod is the three-character string that decides which option rows appear;
     * paymentMode is "1", "2" or "3" for UPI, card or net banking (per the switch in onCreateView)
     * and is echoed back in the result.
     */
    private String orderNo, paymentMethod, appName, paymentMode, collectorId;
    /**
     * Start as empty strings, but the extras may overwrite them with null when a key is absent.
     */
    private String accessToken = "", customerMobile = "", customerEmail = "";
    /**
     * Caller-supplied id sent with status, cancel and support requests and returned in most result
     * bundles.
     */
    String requestId = "";
    private String apiVersion;
    /**
     * Result fields: child activity results, status replies and the failure paths all write here
     * before one of the finish methods copies them into the returned bundle.
     */
    private String pgMeTrnRefNo = "", status = "", statusDesc = "", responseCode = "", approvalCode = "", payerVa = "",
            refId = "", txnAmount = "";
    /**
     * transactionRefNo is the order reference reported by a child activity or a status reply;
     * trupayTxnId is the gateway transaction id, and an empty or "0" value means the cancel
     * buttons skip the cancel request.
     */
    String transactionRefNo = "", trupayTxnId = "";
    private Button cancelButton;
    private ProgressBar progressBar;
    /**
     * Set to true whenever the status dialog is closed without a final result; passed to the card
     * and net banking activities on the next attempt.
     */
    private boolean retry;
    /**
     * Assigned only in onClick. When a mode is auto-started from the paymentMode extra it stays
     * empty, so finishWithResult returns the result directly instead of opening the status dialog.
     */
    private String selectedMode;
    /**
     * showStatusDialog builds a new dialog only when this one is null or not showing, so at most
     * one is visible.
     */
    private Dialog statusDialog;
    /**
     * Overlay made visible just before the status dialog shows and hidden on every dismiss path.
     */
    private View viewShade;
    /**
     * When true, the next status request carries "true" in its path; getCollectStatus clears it
     * right after building that path, so only one request is flagged.
     */
    boolean statusPolling;
    /**
     * collectWaiting marks that the next pending status reply answers a dialog action rather than
     * a background poll; resendPending lets the first such pending reply pass silently, so only a
     * later pending reply, as after an OTP submit, is treated as a wrong OTP.
     */
    boolean collectWaiting, resendPending;
    /**
     * Id of the ticket created from the contact form, appended to the support page message.
     */
    private Long supportTicketId;
    private View supportLayout, contactSupportLayout;
    /**
     * Read from the isCnvFee extra and forwarded unchanged to each child payment activity.
     */
    private boolean cnvFeeEnabled;

    /**
     * Wires the option rows and cancel button, then validates the launch extras. Every validation
     * failure sets a failure code and calls finishWithResult, which finishes the activity, so the
     * returned view may never be shown.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_intent_pg, null);
        TextView tvSellerName = view.findViewById(R.id.seller_name_text);
        TextView tvOrderId = view.findViewById(R.id.order_id_text);
        TextView productAmount = view.findViewById(R.id.product_amount_text);
        viewShade = view.findViewById(R.id.view_shade);

        upiDivider = view.findViewById(R.id.view1);
        cardDivider = view.findViewById(R.id.view2);
        cancelButton = view.findViewById(R.id.cancel_btn);

        upiLayout = view.findViewById(R.id.ll_upi);
        cardLayout = view.findViewById(R.id.ll_card);
        netBankingLayout = view.findViewById(R.id.ll_netbanking);

        paymentMethodsLayout = view.findViewById(R.id.ll_payment_methods);

        // The option list stays hidden unless paymentMethod passes its length check, so a rejected
        // value never shows any rows.
        paymentMethodsLayout.setVisibility(View.GONE);

        upiLayout.setOnClickListener(this);
        netBankingLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        progressBar = view.findViewById(R.id.circular_progress);

        // Extras come from the host activity's launch intent; a true sdk_return extra means the
        // intent carries a finished result rather than a new order.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            if (!extras.getBoolean("sdk_return", false)) {
                orderNo = extras.getString("orderNo");
                paymentMethod = extras.getString("paymentMethod");
                appName = extras.getString("appName");
                paymentMode = extras.getString("paymentMode");
                accessToken = extras.getString("accessToken");
                collectorId = extras.getString("collectorId");
                customerMobile = extras.getString("customerMobNum");
                customerEmail = extras.getString("customerEmail");
                requestId = extras.getString("requestId");
                cnvFeeEnabled = extras.getBoolean("isCnvFee");

                // Stored in preferences because every request reads the bearer token back from
                // there, not from this field.
                Utils.setPrefsData("access_token", accessToken);

                String amountString = extras.getString("amount");
                // Only a three-character value is accepted. UPI appears for 100, 101, 110 and 111;
                // card for 110 and 111; net banking for 101 and 111. Other three-character values
                // make no row visible here; any other length fails with TR034.
                if (!TextUtils.isEmpty(paymentMethod) && paymentMethod.length() == 3) {
                    if (paymentMethod.equalsIgnoreCase("100") || paymentMethod.equalsIgnoreCase("101") ||
                            paymentMethod.equalsIgnoreCase("110") || paymentMethod.equalsIgnoreCase("111")) {
                        upiLayout.setVisibility(View.VISIBLE);
                        upiDivider.setVisibility(View.VISIBLE);
                    }
                    if (paymentMethod.equalsIgnoreCase("110") || paymentMethod.equalsIgnoreCase("111")) {
                        cardLayout.setVisibility(View.VISIBLE);
                        cardDivider.setVisibility(View.VISIBLE);
                    }
                    if (paymentMethod.equalsIgnoreCase("101") || paymentMethod.equalsIgnoreCase("111")) {
                        netBankingLayout.setVisibility(View.VISIBLE);
                    }
                    paymentMethodsLayout.setVisibility(View.VISIBLE);

                    // A lone "." passes the empty check but cannot be parsed, so it gets the same
                    // TR002 failure as an empty amount.
                    if (!Utils.empty(amountString) && !amountString.equals(".")) {
                        try {
                            amount = new BigDecimal(amountString);
                            // CEILING rounding at two decimals turns "10.001" into 10.01 and "10"
                            // into 10.00; this rounded string is what is displayed and forwarded
                            // to the child activities.
                            amount = amount.setScale(2, RoundingMode.CEILING);
                            // The minimum is checked on the raw string, not the rounded value:
                            // "0.999" rounds to 1.00 but still fails here as below 1.
                            if (Double.valueOf(amountString) < 1) {
                                failInvalidAmount();
                            } else {
                                // Above 100000 the UPI row is dimmed and unclickable, leaving card
                                // and net banking; above 999999 the order fails. For example
                                // 150000.00 keeps only the other two modes, while 1000000.00 ends
                                // with TR002.
                                if (Double.valueOf(amount.toString()) > 100000) {
                                    upiLayout.setAlpha(0.3f);
                                    upiLayout.setClickable(false);
                                    if (Double.valueOf(amount.toString()) > 999999) {
                                        failInvalidAmount();
                                        // Returns at once because failInvalidAmount has already
                                        // finished the activity.
                                        return view;
                                    }
                                } else {
                                    upiLayout.setAlpha(1f);
                                    upiLayout.setClickable(true);
                                }
                                // The token is checked only after the amount, so an invalid amount
                                // is reported in preference to a missing token.
                                if (accessToken != null && !accessToken.equals("")) {
                                    tvSellerName.setText(appName + "");
                                    tvOrderId.setText("OrderId: " + orderNo);
                                    productAmount.setText(amount.toString() + "");

                                    // A mode of "1", "2" or "3" opens that mode's activity
                                    // straight away without a tap; any other value leaves the
                                    // picker waiting.
                                    if (paymentMode != null && !paymentMode.equals("")) {
                                        switch (paymentMode) {
                                            case "1":
                                                startUpiPayment();
                                                break;
                                            case "2":
                                                startCardPayment();
                                                break;
                                            case "3":
                                                startNetBankingPayment();
                                                break;
                                        }
                                    }
                                } else {
                                    setStatusFields("F", "TR021", ErrorMSG.getErrorMessage("TR021"), amount.toString());
                                    finishWithResult();
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            failInvalidAmount();
                        }

                    } else {
                        failInvalidAmount();
                    }
                } else {
                    // Failed length check: TR034 with an empty amount.
                    setStatusFields("F", "TR034", ErrorMSG.getErrorMessage("TR034"), "");
                    finishWithResult();
                }
            } else {
                // Returning path: the result fields are copied from the intent and handed back at
                // once. Without a non-empty status extra nothing finishes and the picker stays up
                // with its option list hidden.
                if (getActivity().getIntent() != null && !TextUtils.isEmpty(getActivity().getIntent().getStringExtra("status"))) {
                    pgMeTrnRefNo = getActivity().getIntent().getStringExtra("pgMeTrnRefNo");
                    transactionRefNo = getActivity().getIntent().getStringExtra("orderNo");
                    status = getActivity().getIntent().getStringExtra("status");
                    statusDesc = getActivity().getIntent().getStringExtra("statusDesc");
                    responseCode = getActivity().getIntent().getStringExtra("responsecode");
                    approvalCode = getActivity().getIntent().getStringExtra("approvalCode");
                    trupayTxnId = getActivity().getIntent().getStringExtra("trupayTransactionId");
                    refId = getActivity().getIntent().getStringExtra("refId");
                    txnAmount = getActivity().getIntent().getStringExtra("txnAmount");
                    paymentMode = getActivity().getIntent().getStringExtra("paymentMode");
                    // selectedMode is empty here, so finishWithResult returns the copied result
                    // without opening the dialog.
                    finishWithResult();
                }
            }
        } else {
            // amount is always null on this branch because it is only parsed inside the extras
            // branch, so TR0023 is reported with an empty amount.
            setStatusFields("F", "TR0023", ErrorMSG.getErrorMessage("TR0023"), amount != null ? amount.toString() : "");
            finishWithResult();
        }
        return view;
    }

    /**
     * Receives the child activity outcomes: 1004 is UPI, 1005 card and 1006 net banking, matching
     * the codes in the three start methods. Each branch copies the returned extras into the result
     * fields and calls finishWithResult, which may open the status dialog instead of finishing. A
     * null data intent leaves the picker as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1004) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // paymentMode is not read from the child result, so the returned bundle keeps
                    // the mode this fragment launched.
                    pgMeTrnRefNo = bundle.getString("pgMeTrnRefNo");
                    transactionRefNo = bundle.getString("orderNo");
                    status = bundle.getString("status");
                    statusDesc = bundle.getString("statusDesc");
                    responseCode = bundle.getString("responsecode");
                    approvalCode = bundle.getString("approvalCode");
                    trupayTxnId = bundle.getString("trupayTransactionId");
                    refId = bundle.getString("refId");
                    txnAmount = bundle.getString("txnAmount");
                    finishWithResult();
                }
            }

        } else if (requestCode == 1005) {
            if (data != null) {
                Bundle bundle = data.getExtras();

                pgMeTrnRefNo = bundle.getString("pgMeTrnRefNo");
                transactionRefNo = bundle.getString("orderNo");
                status = bundle.getString("status");
                statusDesc = bundle.getString("statusDesc");
                responseCode = bundle.getString("responsecode");
                approvalCode = bundle.getString("approvalCode");
                trupayTxnId = bundle.getString("trupayTransactionId");
                refId = bundle.getString("refId");
                txnAmount = bundle.getString("txnAmount");
                finishWithResult();
            }
        } else if (requestCode == 1006) {
            if (data != null) {
                Bundle bundle = data.getExtras();

                pgMeTrnRefNo = bundle.getString("pgMeTrnRefNo");
                transactionRefNo = bundle.getString("orderNo");
                status = bundle.getString("status");
                statusDesc = bundle.getString("statusDesc");
                responseCode = bundle.getString("responsecode");
                approvalCode = bundle.getString("approvalCode");
                trupayTxnId = bundle.getString("trupayTransactionId");
                refId = bundle.getString("refId");
                txnAmount = bundle.getString("txnAmount");
                finishWithResult();

            }
        }

    }

    /**
     * Shared exit for every amount problem: TR002 with an empty amount, then finishWithResult.
     */
    private void failInvalidAmount() {
        setStatusFields("F", "TR002", ErrorMSG.getErrorMessage("TR002"), "");
        finishWithResult();
    }

    /**
     * Opens the card activity with the order details and the current retry flag; its outcome
     * arrives in onActivityResult under 1005. amount must be non-null here, since its string form
     * is put in the bundle.
     */
    private void startCardPayment() {

        Intent intent = new Intent(getActivity(), ActivityCard.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("amount", amount.toString());
        bundle.putString("collectorId", collectorId);
        bundle.putString("customerMobNum", customerMobile);
        bundle.putString("customerEmail", customerEmail);
        bundle.putString("requestId", requestId);
        bundle.putBoolean("retry", retry);
        bundle.putBoolean("isCnvFee", cnvFeeEnabled);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1005);
    }

    /**
     * Same as the card path but for net banking, with the outcome arriving under 1006.
     */
    private void startNetBankingPayment() {

        Intent intent = new Intent(getActivity(), ActivityNetBanking.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("amount", amount.toString());
        bundle.putString("collectorId", collectorId);
        bundle.putString("customerMobNum", customerMobile);
        bundle.putString("customerEmail", customerEmail);
        bundle.putString("requestId", requestId);
        bundle.putBoolean("retry", retry);
        bundle.putBoolean("isCnvFee", cnvFeeEnabled);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1006);

    }

    /**
     * One callback for every request queued here; tag selects the branch. In each branch success
     * false means the request itself failed, and response then holds the error object instead of a
     * reply.
     */
    @Override
    public void onApiCallBack(Object response, boolean success, int tag) {

        switch (tag) {
            case TrupayConstants.GET_TRANSACTION_STATUS:
                try {
                    if (success) {
                        TrupayTransactionResponseDTO trupayTransactionResponseDTO = (TrupayTransactionResponseDTO) response;
                        if (trupayTransactionResponseDTO != null) {
                            if (trupayTransactionResponseDTO.success) {
                                if (response instanceof TrupayTransactionResponseDTO) {
                                    try {
                                        // paymentStatus 1 or 3 counts as success and 2 as failure;
                                        // any other value is still pending. Final outcomes copy
                                        // the gateway references, and the UPI reference into refId
                                        // when present, then finish.
                                        if (trupayTransactionResponseDTO.data.paymentStatus == 1 || trupayTransactionResponseDTO.data.paymentStatus == 3) {
                                            // success
                                            transactionRefNo = trupayTransactionResponseDTO.data.transactionRefNumber;
                                            status = "S";
                                            statusDesc = "Success";
                                            responseCode = "S";
                                            trupayTxnId = "" + trupayTransactionResponseDTO.data.trupayRefNumber;
                                            if (trupayTransactionResponseDTO.data.upiTxnRefNumber != null) {
                                                refId = trupayTransactionResponseDTO.data.upiTxnRefNumber.txnRefNum;
                                            }
                                            progressBar.setIndeterminate(false);
                                            finishWithResult();
                                        } else if (trupayTransactionResponseDTO.data.paymentStatus == 2) {
                                            //failure
                                            transactionRefNo = trupayTransactionResponseDTO.data.transactionRefNumber;
                                            status = "F";
                                            statusDesc = "Failure";
                                            responseCode = "F";
                                            trupayTxnId = "" + trupayTransactionResponseDTO.data.trupayRefNumber;
                                            if (trupayTransactionResponseDTO.data.upiTxnRefNumber != null) {
                                                refId = trupayTransactionResponseDTO.data.upiTxnRefNumber.txnRefNum;
                                            }
                                            progressBar.setIndeterminate(false);
                                            finishWithResult();
                                        } else {
                                            // Pending reply. With collectWaiting false it answered
                                            // a background poll, so another poll is scheduled.
                                            // With collectWaiting true and resendPending set, the
                                            // reply to the first request after a dialog action is
                                            // absorbed and only the flag is cleared. With
                                            // collectWaiting true and resendPending cleared, as
                                            // after an OTP submit, it is reported as failure and
                                            // finishPayment(false) reopens the OTP page with an
                                            // error.
                                            if (!collectWaiting)
                                                scheduleStatusRetry();
                                            else {
                                                if (!resendPending) {
                                                    transactionRefNo = trupayTransactionResponseDTO.data.transactionRefNumber;
                                                    status = "F";
                                                    statusDesc = "Failure";
                                                    responseCode = "F";
                                                    trupayTxnId = "" + trupayTransactionResponseDTO.data.trupayRefNumber;
                                                    if (trupayTransactionResponseDTO.data.upiTxnRefNumber != null) {
                                                        refId = trupayTransactionResponseDTO.data.upiTxnRefNumber.txnRefNum;
                                                    }
                                                    progressBar.setIndeterminate(false);
                                                    finishPayment(false);
                                                } else {
                                                    resendPending = false;
                                                }
                                            }

                                        }
                                    } catch (Exception e) {
                                        // Any runtime error while reading the reply, such as a
                                        // null data object, ends the flow with TR027.
                                        status = "F";
                                        responseCode = "TR027";
                                        statusDesc = ErrorMSG.getErrorMessage(responseCode);
                                        finishWithResult();
                                        e.printStackTrace();
                                    }
                                } else {
                                    status = "F";
                                    responseCode = "TR027";
                                    statusDesc = ErrorMSG.getErrorMessage(responseCode);
                                    finishWithResult();
                                }
                            } else {
                                // A reply whose success flag is false, or an empty reply, also
                                // ends with TR027.
                                status = "F";
                                responseCode = "TR027";
                                statusDesc = ErrorMSG.getErrorMessage(responseCode);
                                finishWithResult();
                            }

                        } else {
                            status = "F";
                            responseCode = "TR027";
                            statusDesc = ErrorMSG.getErrorMessage(responseCode);
                            finishWithResult();
                        }
                    } else {
                        // Request failure: status P with the error object's string form as
                        // description. finishWithResult never opens the dialog for P, so this
                        // result is returned directly.
                        status = "P";
                        statusDesc = response + "";
                        finishWithResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TrupayConstants.GET_COLLECT_REQUEST:
                try {
                    if (success) {
                        TrupayTransactionResponseDTO trupayTransactionResponseDTO = (TrupayTransactionResponseDTO) response;
                        if (trupayTransactionResponseDTO != null) {
                            if (trupayTransactionResponseDTO.success) {
                                // A successful reply starts the polling loop three seconds later;
                                // every failure ends with TR025.
                                scheduleStatusRetry();
                            } else {
                                setStatusFields("F", "TR025", ErrorMSG.getErrorMessage("TR025"), amount.toString());
                                finishWithResult();
                            }
                        } else {
                            setStatusFields("F", "TR025", ErrorMSG.getErrorMessage("TR025"), amount.toString());
                            finishWithResult();
                        }
                    } else {
                        setStatusFields("F", "TR025", ErrorMSG.getErrorMessage("TR025"), amount.toString());
                        finishWithResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case TrupayConstants.GET_SUPPORT_RESPONSE:
                try {
                    if (success) {
                        SupportResponse supportResponse = (SupportResponse) response;
                        // The spinner shown when the form was submitted is hidden first. A created
                        // ticket reopens the dialog on the support page with its id; a rejected or
                        // empty reply only shows a toast and leaves the picker open.
                        progressBar.setVisibility(View.GONE);

                        if (supportResponse != null) {
                            if (supportResponse.success) {
                                supportTicketId = supportResponse.getData().getId();
                                showStatusDialog(false, true);
                            } else {
                                Utils.showShortToast(getActivity(), "Please try again");
                            }
                        } else {
                            Utils.showShortToast(getActivity(), "Please try again");
                        }

                    } else {
                        // A failed ticket request ends the whole payment with TR025.
                        setStatusFields("F", "TR025", ErrorMSG.getErrorMessage("TR025"), amount.toString());
                        finishWithResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case TrupayConstants.GET_CANCEL_RESPONSE:
                try {
                    if (success) {
                        TrupayTransactionResponseDTO trupayTxnResponse = (TrupayTransactionResponseDTO) response;
                        if (trupayTxnResponse != null) {
                            if (trupayTxnResponse.success) {
                                // A confirmed cancel returns MC07 at once through its own bundle,
                                // which carries no requestId or paymentMode; every other outcome
                                // below sets MC07 and returns through finishPayment(true), whose
                                // bundle includes both.
                                Bundle bundle = new Bundle();
                                bundle.putString("pgMeTrnRefNo", pgMeTrnRefNo);
                                bundle.putString("orderNo", orderNo);
                                bundle.putString("txnAmount", txnAmount);
                                bundle.putString("status", "F");
                                bundle.putString("statusDesc", ErrorMSG.getErrorMessage("MC07"));
                                bundle.putString("responsecode", "MC07");
                                bundle.putString("approvalCode", approvalCode);
                                bundle.putString("payerVA", payerVa);
                                bundle.putString("trupayTransactionId", trupayTxnId);
                                bundle.putString("refId", refId);

                                Intent returnIntent = new Intent();
                                returnIntent.putExtras(bundle);
                                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                                getActivity().finish();
                            } else {
                                setStatusFields("F", "MC07", ErrorMSG.getErrorMessage("MC07"), amount.toString());
                                finishPayment(true);
                            }
                        } else {
                            setStatusFields("F", "MC07", ErrorMSG.getErrorMessage("MC07"), amount.toString());
                            finishPayment(true);
                        }
                    } else {
                        setStatusFields("F", "MC07", ErrorMSG.getErrorMessage("MC07"), amount.toString());
                        finishPayment(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setStatusFields("F", "MC07", ErrorMSG.getErrorMessage("MC07"), amount.toString());
                    finishPayment(true);
                }
                break;
        }

    }

    /**
     * Rows are disabled on a tap so another mode cannot start while one runs; each finish path
     * turns them back on. Enabled and clickable are separate View states, so both are set.
     */
    private void setPaymentOptionsEnabled(boolean enabled) {
        upiLayout.setEnabled(enabled);
        cardLayout.setEnabled(enabled);
        netBankingLayout.setEnabled(enabled);

        upiLayout.setClickable(enabled);
        cardLayout.setClickable(enabled);
        netBankingLayout.setClickable(enabled);

    }

    /*Status Dialog*/
    private void showStatusDialog(boolean showOtpErr, boolean showSupportError) {
        // Builds the status dialog with four pages: status message, OTP entry, support result and
        // contact form, one visible at a time. showSupportError opens the support page, showOtpErr
        // the OTP page with an error, neither the status page. The dialog is rebuilt each call and
        // skipped if one is showing; any exception is swallowed, leaving no dialog and no result.
        try {
            if (statusDialog == null || !statusDialog.isShowing()) {
                statusDialog = new Dialog(getActivity());
                LayoutInflater layoutInflater
                        = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.dialog_unknown_statuspg, null, false);

                statusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Back presses and outside touches cannot close it, so every exit goes through one
                // of the handlers below, each of which also hides viewShade.
                statusDialog.setCanceledOnTouchOutside(false);
                statusDialog.setCancelable(false);
                statusDialog.setContentView(view);

                final Button btnCancel, btnReinit, btnOtpCancel, btnOtpSubmit, btnSupportCancel, btnSupportReinit, btnContactSupport;
                final TextView tvMessage, tvFailResponse, tvSupportHint;
                final EditText etFullName, etEmail, etMobile, etRemarks, etOtp;
                ImageView imgOtpBack, imgOtpClose, imgSupportBack, imgContactBack;
                // The spinner is hidden because the dialog now stands in for the waiting state.
                progressBar.setVisibility(View.GONE);

                final View statusLayout = statusDialog.findViewById(R.id.layout_status_message);
                btnCancel = statusLayout.findViewById(R.id.btn_cancel_stat);
                btnReinit = statusLayout.findViewById(R.id.btn_re_init);
                tvMessage = statusLayout.findViewById(R.id.txt_dialog_message);
                final View otpLayout = statusDialog.findViewById(R.id.layout_otp);
                etOtp = otpLayout.findViewById(R.id.et_otp);
                btnOtpSubmit = otpLayout.findViewById(R.id.btn_submit);
                imgOtpBack = otpLayout.findViewById(R.id.img_back);
                imgOtpClose = otpLayout.findViewById(R.id.img_close);
                tvFailResponse = otpLayout.findViewById(R.id.tv_no_otp);
                btnOtpSubmit.setText(getString(R.string.submit));
                supportLayout = statusDialog.findViewById(R.id.layout_support);
                btnSupportCancel = supportLayout.findViewById(R.id.btn_cancel);
                btnSupportReinit = supportLayout.findViewById(R.id.btn_re_init);
                imgSupportBack = supportLayout.findViewById(R.id.img_back_supp);
                tvSupportHint = supportLayout.findViewById(R.id.txt_dialog_message);
                contactSupportLayout = statusDialog.findViewById(R.id.layout_contact_support);
                etFullName = contactSupportLayout.findViewById(R.id.et_name);
                etMobile = contactSupportLayout.findViewById(R.id.et_mobile);
                etEmail = contactSupportLayout.findViewById(R.id.et_email);
                etRemarks = contactSupportLayout.findViewById(R.id.et_remarks);
                btnContactSupport = contactSupportLayout.findViewById(R.id.btn_report);
                // btnOtpCancel is found on the contact form page, so that page's cancel button
                // runs the handler bound to it below.
                btnOtpCancel = contactSupportLayout.findViewById(R.id.btn_con_cancel);
                imgContactBack = contactSupportLayout.findViewById(R.id.img_back_con);

                btnContactSupport.setText(getString(R.string.report_support));

                if (showSupportError) {
                    statusLayout.setVisibility(View.GONE);
                    otpLayout.setVisibility(View.GONE);
                    contactSupportLayout.setVisibility(View.GONE);
                    // The ticket id is formatted into an extra sentence appended to the base
                    // support message.
                    if (!TextUtils.isEmpty(String.valueOf(supportTicketId)))
                        tvSupportHint.setText(getString(R.string.message_support) + String.format(getString(R.string.message_support_append), String.valueOf(supportTicketId)));
                    else
                        tvSupportHint.setText(getString(R.string.message_support));

                    supportLayout.setVisibility(View.VISIBLE);
                } else if (showOtpErr) {
                    statusLayout.setVisibility(View.GONE);
                    otpLayout.setVisibility(View.VISIBLE);
                    etOtp.setError("Wrong OTP");
                } else {
                    // Opening on the status page in tapped UPI mode sends one status request
                    // flagged as polling; resendPending lets its pending reply pass without
                    // reopening the dialog.
                    if (!TextUtils.isEmpty(selectedMode)) {
                        if (selectedMode.equalsIgnoreCase("1")) {
                            statusPolling = true;
                            resendPending = true;
                            collectWaiting = true;
                            getCollectStatus(trupayTxnId, "", "");
                        }
                    }
                    otpLayout.setVisibility(View.GONE);
                    etOtp.setError(null);
                    statusLayout.setVisibility(View.VISIBLE);
                }
                String failMessage = getResources().getString(R.string.payment_fail_message);
                SpannableString ss1 = new SpannableString(failMessage);
                // Tapping the marked part of the fail message slides to the OTP page and sends the
                // same flagged status request. The span bounds are fixed offsets into that string
                // resource, so they must change with its text.
                ss1.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Utils.hideKeyboard(getActivity(), widget);
                        TranslateAnimation animation = new TranslateAnimation(0, statusLayout.getWidth(), 0, 0);
                        animation.setDuration(500);
                        statusLayout.startAnimation(animation);
                        statusLayout.setVisibility(View.GONE);
                        otpLayout.setVisibility(View.VISIBLE);
                        statusPolling = true;
                        resendPending = true;
                        collectWaiting = true;
                        getCollectStatus(trupayTxnId, "", "");
                    }
                }, 58, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessage.setText(ss1);
                // The ClickableSpan receives taps only with LinkMovementMethod set on the text
                // view.
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

                // The no-OTP link clears the OTP field, slides to the contact form and sends
                // another flagged status request.
                tvFailResponse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.hideKeyboard(getActivity(), v);
                        etOtp.setText("");
                        TranslateAnimation animation1 = new TranslateAnimation(0, otpLayout.getWidth(), 0, 0);
                        animation1.setDuration(500);
                        otpLayout.startAnimation(animation1);
                        otpLayout.setVisibility(View.GONE);
                        contactSupportLayout.setVisibility(View.VISIBLE);
                        statusPolling = true;
                        resendPending = true;
                        collectWaiting = true;
                        getCollectStatus(trupayTxnId, "", "");
                    }
                });

                // Builds the ticket from the form and attaches one id: the gateway transaction id
                // as type 1, else requestId as type 3, else transactionRefNo as type 2; with none
                // the ticket carries no id. The dialog closes and the spinner runs until
                // GET_SUPPORT_RESPONSE arrives.
                btnContactSupport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.hideKeyboard(getActivity(), v);
                        SupportDTO modelSupport = new SupportDTO();
                        modelSupport.setCustName(etFullName.getText().toString());
                        modelSupport.setCustMobile(etMobile.getText().toString());
                        modelSupport.setCustEmail(etEmail.getText().toString());
                        modelSupport.setRemarks(etRemarks.getText().toString());

                        if (!TextUtils.isEmpty(trupayTxnId)) {
                            modelSupport.setIdType("1");
                            modelSupport.setIdValue(trupayTxnId);
                        } else if (!TextUtils.isEmpty(requestId)) {
                            modelSupport.setIdType("3");
                            modelSupport.setIdValue(requestId);
                        } else {
                            if (!TextUtils.isEmpty(transactionRefNo)) {
                                modelSupport.setIdType("2");
                                modelSupport.setIdValue(transactionRefNo);
                            }
                        }
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setIndeterminate(true);
                        statusDialog.dismiss();
                        viewShade.setVisibility(View.GONE);
                        retry = true;
                        contactSupport(new Gson().toJson(modelSupport));

                    }
                });

                // The back arrows only swap pages inside the dialog and send no request.
                imgSupportBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.hideKeyboard(getActivity(), v);
                        etOtp.setError(null);
                        otpLayout.setVisibility(View.VISIBLE);
                        supportLayout.setVisibility(View.GONE);
                    }
                });

                imgOtpBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.hideKeyboard(getActivity(), v);
                        etOtp.setText("");
                        statusLayout.setVisibility(View.VISIBLE);
                        otpLayout.setVisibility(View.GONE);
                        etOtp.setError(null);
                    }
                });

                // Closing from the OTP page sends nothing and leaves any scheduled poll running;
                // the picker stays open with retry set.
                imgOtpClose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Utils.hideKeyboard(getActivity(), v);
                        statusDialog.dismiss();
                        viewShade.setVisibility(View.GONE);
                        retry = true;
                    }
                });

                imgContactBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.hideKeyboard(getActivity(), v);
                        etOtp.setError(null);
                        otpLayout.setVisibility(View.VISIBLE);
                        contactSupportLayout.setVisibility(View.GONE);
                    }
                });

                // Outside UPI mode the message is replaced by plain text, which also drops the
                // clickable span. In UPI mode an INVLDAMT response code replaces it with the
                // server's description.
                if (!TextUtils.isEmpty(selectedMode) && !selectedMode.equalsIgnoreCase("1")) {
                    tvMessage.setText(getResources().getString(R.string.payment_fail_pg));
                } else {
                    if (!TextUtils.isEmpty(responseCode) && responseCode.equalsIgnoreCase("INVLDAMT")) {
                        tvMessage.setText(statusDesc + "");
                    }
                }

                // In UPI mode the OTP is trimmed and lowercased and must have six characters once
                // spaces are removed. A valid one goes out with the status request and
                // collectWaiting set, so a still-pending reply is reported as a wrong OTP. Outside
                // UPI mode the button only closes the dialog.
                btnOtpSubmit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Utils.hideKeyboard(getActivity(), view);
                        if (!TextUtils.isEmpty(selectedMode)) {
                            if (selectedMode.equalsIgnoreCase("1")) {
                                String otp = etOtp.getText().toString().trim().toLowerCase();
                                if (otp.isEmpty() || otp.replace(" ", "").length() != 6) {
                                    etOtp.setError(getResources().getString(R.string.err_otp));
                                } else {
                                    collectWaiting = true;
                                    getCollectStatus(trupayTxnId, "", otp);
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setIndeterminate(true);
                                    statusDialog.dismiss();
                                    viewShade.setVisibility(View.GONE);
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                statusDialog.dismiss();
                                viewShade.setVisibility(View.GONE);
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            statusDialog.dismiss();
                            viewShade.setVisibility(View.GONE);
                        }
                    }
                });
                // The re-init buttons close the dialog and set retry, leaving the picker open for
                // another attempt.
                btnReinit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.hideKeyboard(getActivity(), view);
                        progressBar.setVisibility(View.GONE);
                        statusDialog.dismiss();
                        retry = true;
                        viewShade.setVisibility(View.GONE);

                    }
                });

                btnSupportReinit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.hideKeyboard(getActivity(), view);
                        progressBar.setVisibility(View.GONE);
                        statusDialog.dismiss();
                        retry = true;
                        viewShade.setVisibility(View.GONE);
                    }
                });

                // With a gateway id other than empty or "0" the cancel request is sent and
                // GET_CANCEL_RESPONSE finishes the activity; otherwise MC07 is returned at once.
                // txnAmount is filled from amount when still empty so the confirmed-cancel bundle
                // carries an amount.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.hideKeyboard(getActivity(), view);
                        progressBar.setVisibility(View.GONE);
                        statusDialog.dismiss();
                        viewShade.setVisibility(View.GONE);
                        retry = true;

                        if (!(TextUtils.isEmpty(trupayTxnId) || trupayTxnId.equalsIgnoreCase("0"))) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setIndeterminate(true);
                            cancelTransacion();
                            if (TextUtils.isEmpty(txnAmount) && amount != null) {
                                txnAmount = amount.toString();
                            }
                        } else {
                            setStatusFields("F", "MC07", ErrorMSG.getErrorMessage("MC07"), amount.toString());
                            finishPayment(true);
                        }
                    }
                });

                // Same cancel logic, reached from the support page.
                btnSupportCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.hideKeyboard(getActivity(), view);
                        progressBar.setVisibility(View.GONE);
                        statusDialog.dismiss();
                        viewShade.setVisibility(View.GONE);
                        retry = true;

                        if (!(TextUtils.isEmpty(trupayTxnId) || trupayTxnId.equalsIgnoreCase("0"))) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setIndeterminate(true);
                            cancelTransacion();
                            if (TextUtils.isEmpty(txnAmount) && amount != null) {
                                txnAmount = amount.toString();
                            }
                        } else {
                            setStatusFields("F", "MC07", ErrorMSG.getErrorMessage("MC07"), amount.toString());
                            finishPayment(true);
                        }
                    }
                });

                btnOtpCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.hideKeyboard(getActivity(), view);

                        progressBar.setVisibility(View.GONE);
                        statusDialog.dismiss();
                        viewShade.setVisibility(View.GONE);
                        retry = true;

                        // Unlike the other two cancel buttons, only an empty id returns MC07
                        // directly here; a "0" id still sends the cancel request.
                        if (!TextUtils.isEmpty(trupayTxnId)) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setIndeterminate(true);
                            cancelTransacion();
                            if (TextUtils.isEmpty(txnAmount) && amount != null) {
                                txnAmount = amount.toString();
                            }
                        } else {
                            setStatusFields("F", "MC07", ErrorMSG.getErrorMessage("MC07"), amount.toString());
                            finishPayment(true);
                        }
                    }
                });

                // Shade and dialog appear together; every dismiss path above hides the shade
                // again.
                viewShade.setVisibility(View.VISIBLE);
                statusDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*statusOnly api*/
    public void getCollectStatus(String trupayRefNumber, String upiRefNumber, String otp) {
        // Queues one status request whose reply returns under GET_TRANSACTION_STATUS. A finishing
        // activity ends with the current fields; with no network the result is P with TR024,
        // recording the reference passed in as the transaction id.
        if (getActivity().isFinishing()) {
            finishWithResult();
            return;
        }
        if (!Utils.isNetworkAvailable(getActivity())) {
            trupayTxnId = trupayRefNumber;
            setStatusFields("P", "TR024", ErrorMSG.getErrorMessage("TR024"), amount.toString());
            finishWithResult();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The path is version, then the polling flag as "true" or "false", then a fixed "2".
            // apiVersion is assigned only here, so it is always "1" and a flagged request path
            // ends in /1/true/2.
            if (TextUtils.isEmpty(apiVersion))
                apiVersion = "1";

            {
                // The body takes the gateway id from the trupayTxnId field; the trupayRefNumber
                // argument is only read on the offline path above.
                jsonObject.put("trupayRefNumber", trupayTxnId);
                jsonObject.put("requestId", requestId);
                jsonObject.put("transactionRefNumber", upiRefNumber);
                jsonObject.put("txnOtp", otp);

                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json;charset=UTF-8");
                // Reads the token saved in onCreateView; an empty default yields the header
                // "Bearer " with no token.
                headers.put("Authorization", "Bearer " + Utils.getPrefsData("access_token", ""));
                Uri.Builder buildUpon = Uri.parse("https://api.gateway.example/gateway/v1/sdk/txn/")
                        .buildUpon().appendPath(apiVersion).appendPath(statusPolling + "").appendPath("2");
                // Cleared once the path is built, so later polls go out with "false".
                if (statusPolling)
                    statusPolling = false;
                NetworkRequest<TrupayTransactionResponseDTO> networkRequest = new NetworkRequest<TrupayTransactionResponseDTO>(getActivity(),
                        Request.Method.POST, buildUpon.toString(),
                        new NetworkListener<TrupayTransactionResponseDTO>(
                                getActivity(),
                                this, TrupayConstants.GET_TRANSACTION_STATUS),
                        TrupayTransactionResponseDTO.class, null,
                        headers, jsonObject.toString());

                // The request joins a shared queue and its reply arrives asynchronously, so
                // callers carry on before any status is known.
                NetworkInstance.getInstance(getActivity()).addToRequestQueue(networkRequest);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*ContactSupportApi*/
    public void contactSupport(String supportParamJson) {
        // Sends the form JSON to the ticket endpoint; the reply arrives as GET_SUPPORT_RESPONSE.
        // Offline the payment ends as F with TR024, whereas the status path reports P.
        if (!Utils.isNetworkAvailable(getActivity())) {
            setStatusFields("F", "TR024", ErrorMSG.getErrorMessage("TR024"), amount.toString());
            finishWithResult();
            return;
        }

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("Authorization", "Bearer " + Utils.getPrefsData("access_token", ""));
        Uri.Builder buildUpon = Uri.parse("https://api.gateway.example/gateway/v1/support/ticket/create")
                .buildUpon();
        NetworkRequest<SupportResponse> networkRequest = new NetworkRequest<SupportResponse>(getActivity(),
                Request.Method.POST, buildUpon.toString(),
                new NetworkListener<SupportResponse>(
                        getActivity(),
                        this, TrupayConstants.GET_SUPPORT_RESPONSE),
                SupportResponse.class, null,
                headers, supportParamJson);

        NetworkInstance.getInstance(getActivity()).addToRequestQueue(networkRequest);
    }

    /**
     * Asks the server to cancel the transaction identified only by requestId; the reply arrives as
     * GET_CANCEL_RESPONSE. Offline it ends as F with TR024.
     */
    public void cancelTransacion() {
        if (!Utils.isNetworkAvailable(getActivity())) {
            setStatusFields("F", "TR024", ErrorMSG.getErrorMessage("TR024"), amount.toString());
            finishWithResult();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestId", requestId);

            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json;charset=UTF-8");
            headers.put("Authorization", "Bearer " + Utils.getPrefsData("access_token", ""));
            Uri.Builder buildUpon = Uri.parse("https://api.gateway.example/gateway/v1/sdk/cancelTxn")
                    .buildUpon();
            NetworkRequest<TrupayTransactionResponseDTO> networkRequest = new NetworkRequest<TrupayTransactionResponseDTO>(getActivity(),
                    Request.Method.POST, buildUpon.toString(),
                    new NetworkListener<TrupayTransactionResponseDTO>(
                            getActivity(),
                            this, TrupayConstants.GET_CANCEL_RESPONSE),
                    TrupayTransactionResponseDTO.class, null,
                    headers, jsonObject.toString());

            NetworkInstance.getInstance(getActivity()).addToRequestQueue(networkRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls again after three seconds on the calling thread's looper. collectWaiting is cleared
     * first so a pending reply to this poll schedules yet another, giving a three-second loop
     * until paymentStatus is final or a failure ends it. The getActivity check skips the poll if
     * the fragment was detached during the delay.
     */
    private void scheduleStatusRetry() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                collectWaiting = false;
                if (getActivity() != null)
                    getCollectStatus(trupayTxnId, "", "");
            }
        }, 3000L);
    }

    /**
     * Sets the four fields every failure path fills together; txnamount may be empty, and the
     * finish methods overwrite it with amount whenever amount is known.
     */
    private void setStatusFields(String status, String responseCode, String statusDesc, String txnamount) {
        this.status = status;
        this.responseCode = responseCode;
        this.statusDesc = statusDesc;
        this.txnAmount = txnamount;
    }

    /**
     * Central exit. In tapped UPI mode, statuses U and F reopen the dialog; in tapped card or net
     * banking mode, C, E and F do. Anything else, including every auto-started mode, returns the
     * fields as the activity result and finishes. status must be non-null whenever selectedMode is
     * 1, 2 or 3, since it is compared directly.
     */
    private void finishWithResult() {
        setPaymentOptionsEnabled(true);
        if (!TextUtils.isEmpty(selectedMode) && selectedMode.equalsIgnoreCase("1")
                && (status.equalsIgnoreCase("U") || status.equalsIgnoreCase("F"))) {
            showStatusDialog(false, false);
        } else if (!TextUtils.isEmpty(selectedMode) && (selectedMode.equalsIgnoreCase("2") || selectedMode.equalsIgnoreCase("3")) &&
                (status.equalsIgnoreCase("C") || status.equalsIgnoreCase("E") || status.equalsIgnoreCase("F"))) {
            showStatusDialog(false, false);
        } else {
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
            bundle.putString("payerVA", payerVa);
            bundle.putString("trupayTransactionId", trupayTxnId);
            bundle.putString("requestId", requestId);
            bundle.putString("refId", refId);
            bundle.putString("paymentMode", paymentMode);

            Intent returnIntent = new Intent();
            returnIntent.putExtras(bundle);
            // RESULT_OK is set for every outcome, so the caller must read the status extra to tell
            // success from failure.
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
        }
    }

    /**
     * Dismisses the dialog so it is not left on a window that is going away, and drops the
     * reference so a later showStatusDialog builds a fresh one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (statusDialog != null) {
            statusDialog.dismiss();
            statusDialog = null;
        }
    }

    /**
     * cancel true returns the current fields as the result without finishWithResult's dialog
     * checks; cancel false reopens the dialog on the OTP page with a wrong-OTP error. Both clear
     * collectWaiting so the next pending reply counts as a background poll.
     */
    private void finishPayment(boolean cancel) {
        setPaymentOptionsEnabled(true);
        collectWaiting = false;
        if (cancel) {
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
            bundle.putString("payerVA", payerVa);
            bundle.putString("trupayTransactionId", trupayTxnId);
            bundle.putString("requestId", requestId);
            bundle.putString("refId", refId);
            bundle.putString("paymentMode", paymentMode);

            Intent returnIntent = new Intent();
            returnIntent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
        } else {
            showStatusDialog(true, false);
        }
    }

    /**
     * A row tap disables all rows, records the mode as both paymentMode, which is echoed in the
     * result, and selectedMode, which enables the dialog handling in finishWithResult, then
     * launches that mode's activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_upi) {
            setPaymentOptionsEnabled(false);
            paymentMode = "1";
            selectedMode = paymentMode;
            startUpiPayment();
        } else if (v.getId() == R.id.ll_card) {
            setPaymentOptionsEnabled(false);
            paymentMode = "2";
            selectedMode = paymentMode;
            startCardPayment();
        } else if (v.getId() == R.id.ll_netbanking) {
            setPaymentOptionsEnabled(false);
            paymentMode = "3";
            selectedMode = paymentMode;
            startNetBankingPayment();
        } else if (v.getId() == R.id.cancel_btn) {
            // MC07 is set first, so both branches report a cancellation. With a gateway id other
            // than empty or "0" the server is asked to cancel and its reply finishes the activity;
            // otherwise the result returns at once, without requestId or paymentMode in the
            // bundle.
            setStatusFields("F", "MC07", ErrorMSG.getErrorMessage("MC07"), amount.toString());
            if (!(TextUtils.isEmpty(trupayTxnId) || String.valueOf(trupayTxnId).equalsIgnoreCase("0"))) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                cancelTransacion();
                if (TextUtils.isEmpty(txnAmount) && amount != null) {
                    txnAmount = amount.toString();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("pgMeTrnRefNo", pgMeTrnRefNo);
                bundle.putString("orderNo", orderNo);
                bundle.putString("txnAmount", txnAmount);
                bundle.putString("status", status);
                bundle.putString("statusDesc", statusDesc);
                bundle.putString("responsecode", responseCode);
                bundle.putString("approvalCode", approvalCode);
                bundle.putString("payerVA", payerVa);
                bundle.putString("trupayTransactionId", trupayTxnId);
                bundle.putString("refId", refId);

                Intent returnIntent = new Intent();
                returnIntent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().finish();
            }
        }

    }

    /**
     * Opens the UPI activity for request 1004. A 12-character mobile number loses its first two
     * characters, so a 10-digit number is passed on; other lengths go unchanged. paymentMethod is
     * always sent as "100" and isBhim as false, whatever the caller supplied.
     */
    private void startUpiPayment() {

        Intent intent = new Intent(getActivity(), ActivityTrupayIntent.class);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(customerMobile) && customerMobile.length() == 12)
            bundle.putString("customerMobNum", customerMobile.substring(2));
        else
            bundle.putString("customerMobNum", customerMobile);
        bundle.putString("customerEmail", customerEmail);
        bundle.putString("amount", amount.toString());
        bundle.putString("orderNo", orderNo);
        bundle.putString("appName", appName);
        bundle.putString("collectorId", collectorId);
        bundle.putString("accessToken", accessToken);
        bundle.putString("requestId", String.valueOf(requestId));
        bundle.putBoolean("isBhim", false);
        bundle.putString("paymentMethod", "100");
        bundle.putBoolean("isCnvFee", cnvFeeEnabled);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1004);
    }
}
