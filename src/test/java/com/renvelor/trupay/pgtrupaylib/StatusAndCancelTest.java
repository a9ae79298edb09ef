/*
 * Tests ActivityStatus's lookups and the cancel and back paths of the payment screens against the
 * local gateway. Most tests first create a transaction through a declined card payment, then set
 * the bank's answer on the gateway. They read the result intent that an activity leaves when it
 * finishes. A lookup launches ActivityStatus with the given extras and waits for it to finish, so
 * its network answer is in before the result is read.
 */
package com.renvelor.trupay.pgtrupaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.renvelor.trupay.pgtrupaylib.activity.ActivityIntent;
import com.renvelor.trupay.pgtrupaylib.activity.ActivityIntentLower;
import com.renvelor.trupay.pgtrupaylib.activity.ActivityStatus;
import com.renvelor.trupay.pgtrupaylib.activity.PGActivityTrupayIntent;
import com.renvelor.trupay.pgtrupaylib.activity.pgTrupayLib;
import com.renvelor.trupay.pgtrupaylib.pg.ActivityCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class StatusAndCancelTest {
    /**
     * A fresh gateway is started before every test, so each test sees only the transactions that
     * its own orders create.
     */
    private Gateway gateway;

    @Before
    public void startGateway() {
        gateway = Gateway.start();
        // The library is set up before every test, including those that build ActivityStatus or
        // ActivityIntentLower directly rather than through the host.
        pgTrupayLib.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Copies the given extras onto a launch of ActivityStatus, or none when null (the TR040 case
     * uses this). It then waits for the activity to finish and returns the result that it set.
     */
    private static Intent lookup(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityStatus.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityStatus status = Robolectric.buildActivity(ActivityStatus.class, intent).setup().get();
        Flow.awaitFinish(status);
        return shadowOf(status).getResultIntent();
    }

    /** A card payment that the user picked and the bank declined: the chooser shows its dialog. */
    private ActivityIntent declinedCard(PGActivityTrupayIntent entry) {
        return CardPaymentTest.payByCard(entry, gateway, false);
    }

    /**
     * Starts a fresh host sale for the order and has its card payment declined, leaving a
     * transaction that gateway.latest finds under that order number.
     */
    private ActivityIntent declinedCard(String orderNo) {
        return declinedCard(Flow.host(Flow.sale(orderNo, "111")));
    }

    @Test
    public void statusLookupReportsTheGatewaysState() {
        declinedCard("ORD-S1");
        Gateway.Transaction transaction = gateway.latest("ORD-S1");
        // The declined payment gave the order a transaction; bankAnswer now sets the gateway's two
        // answer numbers for it, here 1 and 1, which the lookup by order number reports as S.
        gateway.bankAnswer(transaction.id, 1, 1);
        Intent result = lookup(new Intent().putExtra("accessToken", "token-1").putExtra("orderNo", "ORD-S1").putExtra("mode", "2"));
        assertEquals("S", result.getStringExtra("status"));
        assertEquals(String.valueOf(transaction.id), result.getStringExtra("trupayTransactionId"));
        // The amount comes back in the form "100.0", not with two decimals.
        assertEquals("100.0", result.getStringExtra("txnAmount"));
    }

    @Test
    public void statusLookupChecksInItsOrder() {
        declinedCard("ORD-S2");
        long id = gateway.latest("ORD-S2").id;
        // Each row holds the two bankAnswer numbers, then the expected status and statusDesc. The
        // same second number gives different outcomes: 3 gives S after 11 but F after 9, and 2
        // gives U after 9 but P after 0. So the lookup's checks depend on both numbers together,
        // in a fixed order.
        String[][] cases = {{"11", "3", "S", "Success"}, {"9", "3", "F", "Rejected"}, {"9", "2", "U", "Unknown Status"},
                {"0", "2", "P", "Pending"}, {"0", "1", "F", "Failure"}};
        for (String[] c : cases) {
            gateway.bankAnswer(id, Integer.parseInt(c[0]), Integer.parseInt(c[1]));
            // Each row looks up by transaction id rather than order number, and each reuses the
            // one transaction after bankAnswer has set its new answer.
            Intent result = lookup(new Intent().putExtra("accessToken", "token-1").putExtra("trupayTransactionId", String.valueOf(id)));
            assertEquals(c[2], result.getStringExtra("status"));
            assertEquals(c[3], result.getStringExtra("statusDesc"));
        }
        // Bad requests end with their own codes: an order number without a token gives TR021, and
        // a token with neither order nor id gives TR026. No extras at all give TR040, an id that
        // is not a number gives TR028, and an order that the gateway lacks gives TR027.
        assertEquals("TR021", lookup(new Intent().putExtra("orderNo", "ORD-S2")).getStringExtra("responsecode"));
        assertEquals("TR026", lookup(new Intent().putExtra("accessToken", "token-1")).getStringExtra("responsecode"));
        assertEquals("TR040", lookup(null).getStringExtra("responsecode"));
        assertEquals("TR028", lookup(new Intent().putExtra("accessToken", "token-1").putExtra("trupayTransactionId", "not-a-number")).getStringExtra("responsecode"));
        assertEquals("TR027", lookup(new Intent().putExtra("accessToken", "token-1").putExtra("orderNo", "NO-SUCH-ORDER")).getStringExtra("responsecode"));

        Intent status = new Intent(RuntimeEnvironment.getApplication(), ActivityStatus.class).putExtra("accessToken", "token-1").putExtra("orderNo", "ORD-S2");
        ActivityStatus backed = Robolectric.buildActivity(ActivityStatus.class, status).setup().get();
        // Back is pressed right after setup, without waiting for the lookup's answer, and still
        // ends the screen as a cancel.
        backed.onBackPressed();
        assertEquals("F", shadowOf(backed).getResultIntent().getStringExtra("status"));
        assertEquals("MC07", shadowOf(backed).getResultIntent().getStringExtra("responsecode"));
        // The offline step comes last so that every earlier lookup in this test still reaches the
        // gateway; with no network the lookup ends with TR024.
        Flow.offline();
        assertEquals("TR024", lookup(new Intent().putExtra("accessToken", "token-1").putExtra("orderNo", "ORD-S2")).getStringExtra("responsecode"));
    }

    @Test
    public void cancelAfterAFailedPaymentCancelsItAtTheGateway() {
        PGActivityTrupayIntent entry = Flow.host(Flow.sale("ORD-S3", "111"));
        ActivityIntent chooser = declinedCard(entry);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel in the failure dialog that the declined card left on the chooser finishes the
        // chooser, whose result is then passed up to the entry.
        dialog.findViewById(R.id.layout_status_message).findViewById(R.id.btn_cancel_stat).performClick();
        Flow.awaitFinish(chooser);
        Flow.deliver(entry, chooser);
        Intent result = shadowOf(entry).getResultIntent();
        assertEquals("F", result.getStringExtra("status"));
        assertEquals("MC07", result.getStringExtra("responsecode"));
        // A requestStatus of 3 shows that the cancel reached the gateway for this order's
        // transaction, not just the host.
        assertEquals(3, gateway.latest("ORD-S3").requestStatus());
    }

    @Test
    public void retryClosesTheDialogAndCancelWithoutTransactionEndsAtOnce() {
        ActivityIntent chooser = declinedCard("ORD-S4");
        // The chooser's fragment view is taken before the dialog is used, so the card option can
        // be checked after the dialog closes.
        View fragment = chooser.getFragmentManager().findFragmentById(R.id.rl_intent).getView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Retry closes the dialog and makes the card option clickable again, so the user can start
        // a second card attempt.
        dialog.findViewById(R.id.layout_status_message).findViewById(R.id.btn_re_init).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(fragment.findViewById(R.id.ll_card).isClickable());
        fragment.findViewById(R.id.ll_card).performClick();
        ActivityCard card = Flow.child(chooser);
        // The second card attempt is abandoned with back before any payment is made, and its
        // result is passed to the chooser.
        card.onBackPressed();
        Flow.deliver(chooser, card);
        // The cancel button in the dialog now shown finishes the chooser at once with MC07. The
        // gateway's paymentStatus of 2 is the one that the earlier decline left.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_status_message).findViewById(R.id.btn_cancel_stat).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals("MC07", shadowOf(chooser).getResultIntent().getStringExtra("responsecode"));
        assertEquals(2, gateway.latest("ORD-S4").paymentStatus());
    }

    @Test
    public void chooserCancelAndBackEndWithMC07() {
        ActivityIntent chooser = Flow.child(Flow.host(Flow.sale("ORD-S5", "111")));
        // Cancel on the chooser's own payment-options view ends it with MC07, with no card or UPI
        // step started.
        chooser.getFragmentManager().findFragmentById(R.id.rl_intent).getView().findViewById(R.id.cancel_btn).performClick();
        assertEquals("MC07", shadowOf(chooser).getResultIntent().getStringExtra("responsecode"));

        ActivityIntent backed = Flow.child(Flow.host(Flow.sale("ORD-S6", "111")));
        backed.onBackPressed();
        assertEquals("MC07", shadowOf(backed).getResultIntent().getStringExtra("responsecode"));
        // The back result keeps the request id REQ-ORD-S6 that goes with this sale.
        assertEquals("REQ-ORD-S6", shadowOf(backed).getResultIntent().getStringExtra("requestId"));

        // ActivityIntentLower is started straight from the sale extras. Its back result echoes the
        // order number and gives the amount as "100"; this test checks no status for it.
        Intent sale = new Intent(RuntimeEnvironment.getApplication(), ActivityIntentLower.class).putExtras(Flow.sale("ORD-S8", "111"));
        ActivityIntentLower lower = Robolectric.buildActivity(ActivityIntentLower.class, sale).setup().get();
        lower.onBackPressed();
        assertEquals("ORD-S8", shadowOf(lower).getResultIntent().getStringExtra("orderNo"));
        assertEquals("100", shadowOf(lower).getResultIntent().getStringExtra("txnAmount"));

        PGActivityTrupayIntent entry = Flow.host(Flow.sale("ORD-S7", "111"));
        // Back on the entry itself, before any child result arrives, ends the host's request with
        // F and MC07.
        entry.onBackPressed();
        assertEquals("F", shadowOf(entry).getResultIntent().getStringExtra("status"));
        assertEquals("MC07", shadowOf(entry).getResultIntent().getStringExtra("responsecode"));
    }
}
