/*
 * Runs card payments through the SDK's screens in Robolectric against a Gateway started before
 * each test. payByCard walks the whole path. The host's entry screen starts the chooser, the card
 * row starts the card screen, and the filled form starts the bank step. The card screen's result
 * is then handed back to the chooser, which the caller may in turn hand to the entry screen.
 * cardScreen skips the entry and chooser to test the card form alone, and the last test feeds
 * error responses straight to NetworkListener.
 */
package com.renvelor.trupay.pgtrupaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.renvelor.trupay.pgtrupaylib.activity.pgTrupayLib;
import com.renvelor.trupay.pgtrupaylib.network.NetworkListener;
import com.renvelor.trupay.pgtrupaylib.utils.Utils;
import com.renvelor.trupay.pgtrupaylib.pg.CardUtils;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import com.renvelor.trupay.pgtrupaylib.activity.ActivityIntent;
import com.renvelor.trupay.pgtrupaylib.activity.PGActivityTrupayIntent;
import com.renvelor.trupay.pgtrupaylib.pg.ActivityCard;
import com.renvelor.trupay.pgtrupaylib.pg.PaymentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {
    private Gateway gateway;

    @Before
    public void startGateway() {
        gateway = Gateway.start();
    }

    /**
     * Types the first six digits before the full number so listeners on the number field see the
     * short prefix first, as they would while a user types. The spinner positions are fixed
     * indexes, and the final idle runs what the text and selection listeners posted before the
     * caller checks the proceed button.
     */
    static void fillCard(ActivityCard card, String number) {
        ((EditText) card.findViewById(R.id.etCardNumber)).setText(number.substring(0, 6));
        ((EditText) card.findViewById(R.id.etCardNumber)).setText(number);
        ((EditText) card.findViewById(R.id.etCardName)).setText("Asha Rao");
        ((EditText) card.findViewById(R.id.etCvv)).setText("123");
        ((Spinner) card.findViewById(R.id.spExpiryMonth)).setSelection(4);
        ((Spinner) card.findViewById(R.id.spExpiryYear)).setSelection(3);
        Flow.idle();
    }

    /** The card screen of the last payByCard. */
    static ActivityCard lastCard;

    /** The host's start, the user's card payment up to the card screen's result at the chooser. */
    static ActivityIntent payByCard(PGActivityTrupayIntent entry, Gateway gateway, boolean approve) {
        ActivityIntent chooser = Flow.child(entry);
        chooser.getFragmentManager().findFragmentById(R.id.rl_intent).getView().findViewById(R.id.ll_card).performClick();
        ActivityCard card = Flow.child(chooser);
        // Kept so the declined test can read the card screen's own result, since payByCard returns
        // only the chooser.
        lastCard = card;
        fillCard(card, "4111111111111111");
        Button proceed = card.findViewById(R.id.btnProceed);
        assertTrue(proceed.isEnabled());
        proceed.performClick();
        // Passing approve through decides whether the card screen ends in success or failure; when
        // this returns, the card screen has finished with its result.
        Flow.bankStep(card, gateway, approve);
        // Only the card result is handed back here; callers decide whether the chooser then hands
        // its own result on to the entry screen.
        Flow.deliver(chooser, card);
        return chooser;
    }

    @Test
    public void approvedCardPaymentReachesTheHostAsSuccess() {
        PGActivityTrupayIntent entry = Flow.host(Flow.sale("ORD-C1", "111"));
        Flow.deliver(entry, payByCard(entry, gateway, true));

        Intent result = shadowOf(entry).getResultIntent();
        // The transaction id reported to the host must match the gateway's latest transaction for
        // this order, and the gateway's own record must show payment status 1.
        long transactionId = gateway.latest("ORD-C1").id;
        assertEquals("S", result.getStringExtra("status"));
        assertEquals(String.valueOf(transactionId), result.getStringExtra("trupayTransactionId"));
        assertEquals("ORD-C1", result.getStringExtra("orderNo"));
        assertEquals(1, gateway.transaction(transactionId).paymentStatus());
    }

    /** The card screen as FragmentTrupayIntent starts it. */
    static ActivityCard cardScreen(String amount, boolean convenienceFee) {
        pgTrupayLib.init(RuntimeEnvironment.getApplication());
        // Opening the card screen directly bypasses the entry screen, so the library is
        // initialised and the access token put into prefs here by hand. The mobile number already
        // carries the 91 prefix the entry screen adds.
        Utils.setPrefsData("access_token", "token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCard.class)
                .putExtra("orderNo", "ORD-CX").putExtra("amount", amount).putExtra("requestId", "REQ-CX")
                .putExtra("customerMobNum", "919876543210").putExtra("isCnvFee", convenienceFee);
        return Robolectric.buildActivity(ActivityCard.class, intent).setup().get();
    }

    @Test
    public void declinedBankStepFailsAndShowsTheStatusDialog() {
        PGActivityTrupayIntent entry = Flow.host(Flow.sale("ORD-C2", "111"));
        ActivityIntent chooser = payByCard(entry, gateway, false);
        assertEquals("F", shadowOf(lastCard).getResultIntent().getStringExtra("status"));
        assertEquals("Declined by the bank", shadowOf(lastCard).getResultIntent().getStringExtra("statusDesc"));
        // After a decline the chooser stays open and shows the failure dialog instead of
        // finishing, so nothing is delivered to the entry screen.
        assertFalse(chooser.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(chooser.getString(R.string.payment_fail_pg),
                ((TextView) dialog.findViewById(R.id.layout_status_message).findViewById(R.id.txt_dialog_message)).getText().toString());
    }

    @Test
    public void backOnTheCardFormCancels() {
        // paymentMode 2 makes the chooser start the card screen on its own, so no row is tapped
        // before Flow.child takes the card screen.
        PGActivityTrupayIntent entry = Flow.host(Flow.sale("ORD-C3", "111").putExtra("paymentMode", "2"));
        ActivityIntent chooser = Flow.child(entry);
        ActivityCard card = Flow.child(chooser);
        card.onBackPressed();
        // The cancel travels from card to chooser to entry, each deliver using up one recorded
        // start.
        Flow.deliver(chooser, card);
        Flow.deliver(entry, chooser);
        Intent result = shadowOf(entry).getResultIntent();
        assertEquals("C", result.getStringExtra("status"));
        assertEquals("Cancelled by user", result.getStringExtra("statusDesc"));
    }

    @Test
    public void convenienceFeeDialogShowsTheGatewaysFigures() {
        ActivityCard card = cardScreen("100.00", true);
        fillCard(card, "4111111111111111");
        card.findViewById(R.id.btnProceed).performClick();
        // The check on txt_cnv_fee keeps the wait going until the latest dialog is the fee dialog
        // rather than just any dialog.
        Flow.await("the fee dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_cnv_fee) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Net Amount: 100.00", ((TextView) dialog.findViewById(R.id.txt_amount)).getText().toString());
        assertEquals("Convenience Fee: 2.00", ((TextView) dialog.findViewById(R.id.txt_cnv_fee)).getText().toString());
        // The total is the net amount plus the gateway's fee: 100.00 + 2.00 = 102.00.
        assertEquals("102.00", ((TextView) dialog.findViewById(R.id.txt_total_amount)).getText().toString());
        // No payment screen may start until the user confirms the fee dialog.
        assertTrue(shadowOf(card).peekNextStartedActivityForResult() == null);
        dialog.findViewById(R.id.btn_submit).performClick();
        Flow.awaitStart(card);
        assertEquals(PaymentsActivity.class.getName(), shadowOf(card).peekNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void refusedPayForServiceEndsWithTheGatewaysMessage() {
        // The gateway refuses an amount of 0.50, and the card screen finishes with status E, the
        // gateway's text as statusDesc and the order number.
        ActivityCard card = cardScreen("0.50", false);
        fillCard(card, "4111111111111111");
        card.findViewById(R.id.btnProceed).performClick();
        Flow.awaitFinish(card);
        Intent result = shadowOf(card).getResultIntent();
        assertEquals("E", result.getStringExtra("status"));
        assertEquals("Invalid Amount", result.getStringExtra("statusDesc"));
        assertEquals("ORD-CX", result.getStringExtra("orderNo"));
    }

    @Test
    public void cardFormFollowsTheCardRules() {
        ActivityCard card = cardScreen("100.00", false);
        fillCard(card, "4111111111111111");
        ImageView logo = card.findViewById(R.id.ivLogo);
        assertEquals(R.drawable.ic_visa, shadowOf(logo.getDrawable()).getCreatedFromResId());
        Button proceed = card.findViewById(R.id.btnProceed);
        assertTrue(proceed.isEnabled());
        ((Spinner) card.findViewById(R.id.spExpiryMonth)).setSelection(0);
        Flow.idle();
        // Choosing position 0 of the month spinner above must make the form invalid and disable
        // proceed.
        assertFalse(proceed.isEnabled());

        EditText number = card.findViewById(R.id.etCardNumber);
        // Clearing first makes the next text a fresh six-digit prefix; 501800 is read as Maestro,
        // which disables the CVV field and the expiry spinner and swaps the logo.
        number.setText("");
        number.setText("501800");
        Flow.idle();
        assertFalse(card.findViewById(R.id.etCvv).isEnabled());
        assertFalse(card.findViewById(R.id.spExpiryMonth).isEnabled());
        assertEquals(R.drawable.ic_maestro, shadowOf(logo.getDrawable()).getCreatedFromResId());

        assertEquals("VISA", CardUtils.getCardType("4111111111111111"));
        assertEquals("MAST", CardUtils.getCardType("5105105105105100"));
        assertEquals("AMEX", CardUtils.getCardType("371449635398431"));
        assertEquals("RUPAY", CardUtils.getCardType("608100000000000"));
        assertEquals("MAES", CardUtils.getCardType("5018000000000000"));
        // CVV length follows the card type: three digits pass for Visa, while American Express
        // needs four.
        assertTrue(CardUtils.isValidCvv("4111111111111111", "123"));
        assertFalse(CardUtils.isValidCvv("371449635398431", "123"));
        assertTrue(CardUtils.isValidCvv("371449635398431", "1234"));
        // Maestro passes with a null CVV and null expiry, but Visa fails without a CVV or with an
        // empty name.
        assertTrue(CardUtils.isValidCardDetails(card, "5018000000000000", null, "Asha Rao", null, null));
        assertFalse(CardUtils.isValidCardDetails(card, "4111111111111111", null, "Asha Rao", "05", "2030"));
        assertFalse(CardUtils.isValidCardDetails(card, "4111111111111111", "123", "", "05", "2030"));

        Calendar now = Calendar.getInstance();
        String year = String.valueOf(now.get(Calendar.YEAR));
        int month = now.get(Calendar.MONTH) + 1;
        // Expiry is judged by month: the current month and year still pass, and December of last
        // year fails.
        assertTrue(CardUtils.isValidCardDetails(card, "4111111111111111", "123", "Asha Rao", String.format("%02d", month), year));
        assertFalse(CardUtils.isValidCardDetails(card, "4111111111111111", "123", "Asha Rao", "12", String.valueOf(now.get(Calendar.YEAR) - 1)));
        ClipboardManager clipboard = card.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://shop.example/cart")));
        // A raw-URI clip carries no text, and after copyPast the first clip item must still have
        // none.
        CardUtils.copyPast(card);
        assertNull(clipboard.getPrimaryClip().getItemAt(0).getText());
        // In January month - 1 would be 0, so the previous-month case runs only from February on;
        // the December check above covers the year boundary.
        if (month > 1) {
            assertFalse(CardUtils.isValidCardDetails(card, "4111111111111111", "123", "Asha Rao", String.format("%02d", month - 1), year));
        }
    }

    @Test
    public void pastedMaestroNumberNeedsNoExpiryAndProceedCanBeTappedAgain() {
        ActivityCard card = cardScreen("100.00", false);
        ((EditText) card.findViewById(R.id.etCardNumber)).setText("5018000000000000");
        ((EditText) card.findViewById(R.id.etCardName)).setText("Asha Rao");
        Flow.idle();
        assertFalse(card.findViewById(R.id.spExpiryMonth).isEnabled());
        // Offline, two taps on proceed must not finish the card screen, so a failed attempt leaves
        // the form open for another try.
        Flow.offline();
        card.findViewById(R.id.btnProceed).performClick();
        card.findViewById(R.id.btnProceed).performClick();
        assertFalse(card.isFinishing());
    }

    @Test
    public void errorMessageIsTakenFromTheErrorBody() {
        final Object[] reported = new Object[1];
        // The callback stores whatever response the listener reports; 7 is passed through as the
        // request type.
        NetworkListener<Object> listener = new NetworkListener<>(RuntimeEnvironment.getApplication(), (response, success, reqType) -> reported[0] = response, 7);
        // The error field of a 401 body becomes the reported message.
        listener.onErrorResponse(new AuthFailureError(new NetworkResponse(401, "{\"error\":\"invalid_token\"}".getBytes(StandardCharsets.UTF_8), false, 0, null)));
        assertEquals("invalid_token", reported[0]);
        // When both fields are present, developerMessage wins over error.
        listener.onErrorResponse(new ServerError(new NetworkResponse(500, "{\"developerMessage\":\"db down\",\"error\":\"x\"}".getBytes(StandardCharsets.UTF_8), false, 0, null)));
        assertEquals("db down", reported[0]);
        // A body that is a JSON array rather than an object falls back to the server_error string.
        listener.onErrorResponse(new ServerError(new NetworkResponse(500, "[1]".getBytes(StandardCharsets.UTF_8), false, 0, null)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_error), reported[0]);
    }
}
