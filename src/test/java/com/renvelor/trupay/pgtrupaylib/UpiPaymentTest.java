/*
 * Tests UPI payments that run from the host entry through the chooser, ActivityTrupayIntent and
 * ActivityUpiPay, with the gateway as the bank and a fake UPI app as the payer. upiScreen walks
 * the user to ActivityUpiPay and keeps the three outer activities in fields, and upiApp plays the
 * UPI app's reply. awaitPolls or runClock move Robolectric's main-looper clock on so that
 * ActivityUpiPay's timed status polls run, and hostResult then passes the results up the chain.
 * Tests that need a UPI app call installUpiApp before upiScreen, because without one
 * ActivityUpiPay opens straight into its TR019 dialog.
 */
package com.renvelor.trupay.pgtrupaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.renvelor.trupay.bhimtrupaylib.activity.ActivityTrupayIntent;
import com.renvelor.trupay.pgtrupaylib.activity.ActivityIntent;
import com.renvelor.trupay.pgtrupaylib.activity.ActivityUpiPay;
import com.renvelor.trupay.pgtrupaylib.activity.PGActivityTrupayIntent;
import com.renvelor.trupay.pgtrupaylib.activity.pgTrupayLib;
import com.renvelor.trupay.pgtrupaylib.bean.TransactionDTO;
import com.renvelor.trupay.pgtrupaylib.bean.TransactionDTOData;
import com.renvelor.trupay.pgtrupaylib.network.NetworkInstance;
import com.renvelor.trupay.pgtrupaylib.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class UpiPaymentTest {
    private Gateway gateway;
    /**
     * These three are set by upiScreen and read by hostResult and the tests; a second upiScreen
     * call in one test replaces them, so they always hold the latest chain.
     */
    private PGActivityTrupayIntent entry;
    private ActivityIntent chooser;
    private ActivityTrupayIntent upiLeg;

    @Before
    public void startGateway() {
        gateway = Gateway.start();
    }

    /** Puts a UPI app on the device: an activity that takes upi:// links. */
    private static void installUpiApp() {
        ComponentName upiApp = new ComponentName("in.payer.upi", "in.payer.upi.PayActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("upi");
        // The activity is added before its filter, because Robolectric's package manager attaches
        // an intent filter only to an activity that it already knows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(upiApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(upiApp, filter);
    }

    /** From the host's start to ActivityUpiPay, with the user picking UPI. */
    private ActivityUpiPay upiScreen(String orderNo) {
        entry = Flow.host(Flow.sale(orderNo, "111"));
        chooser = Flow.child(entry);
        // The chooser's fragment holds the payment options, and clicking ll_upi starts
        // ActivityTrupayIntent as the chooser's child.
        chooser.getFragmentManager().findFragmentById(R.id.rl_intent).getView().findViewById(R.id.ll_upi).performClick();
        upiLeg = Flow.child(chooser);
        // The UPI leg starts ActivityUpiPay only after its create call has answered
        // (failedCreateEndsWithTheGatewaysCode shows that call failing), so the test waits for
        // that before taking the child.
        Flow.awaitStart(upiLeg);
        return Flow.child(upiLeg);
    }

    /** Polls run on timers: moves the clock on until the screen is done. */
    private static void awaitPolls(Activity activity) {
        // The deadline is in real time: each pass moves the clock one second, lets network answers
        // land, and sleeps 20 ms, and after 60 real seconds the loop stops and the assert below
        // fails.
        long deadline = System.currentTimeMillis() + 60000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Flow.await("network", () -> true);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("polls did not settle", activity.isFinishing());
    }

    /** Hands the results back from the UPI screen to the host. */
    private Intent hostResult(ActivityUpiPay upiPay) {
        // Order matters: each deliver passes a finished child's result to its parent, from
        // ActivityUpiPay up to the entry, so the entry has a result only after the last step.
        Flow.deliver(upiLeg, upiPay);
        Flow.deliver(chooser, upiLeg);
        Flow.deliver(entry, chooser);
        return shadowOf(entry).getResultIntent();
    }

    /** Plays the UPI app: reads the link, answers with resultCode after paying or not. */
    private Uri upiApp(ActivityUpiPay upiPay, boolean pay, int resultCode) {
        // getNextStartedActivityForResult removes the recorded launch, so it can be read only
        // once. In the UPI link, tr is the transaction reference and am is the amount, and the
        // gateway checks both in payUpi.
        ShadowActivity.IntentForResult link = shadowOf(upiPay).getNextStartedActivityForResult();
        Uri uri = link.intent.getData();
        assertEquals("upi", uri.getScheme());
        if (pay) {
            assertTrue(gateway.payUpi(uri.getQueryParameter("tr"), uri.getQueryParameter("am")));
        }
        // The reply reaches ActivityUpiPay's onActivityResult with the given result code and an
        // empty data intent, as a UPI app's answer would.
        shadowOf(upiPay).receiveResult(link.intent, resultCode, new Intent());
        return uri;
    }

    @Test
    public void paidUpiPaymentReachesTheHostAsSuccess() {
        installUpiApp();
        ActivityUpiPay upiPay = upiScreen("ORD-U1");
        Uri link = upiApp(upiPay, true, Activity.RESULT_OK);
        // The link carries the merchant's payee address and the amount with two decimals.
        assertEquals("krinashop@gateway", link.getQueryParameter("pa"));
        assertEquals("100.00", link.getQueryParameter("am"));
        // Even after the paid reply, the screen ends only once its polls find the payment at the
        // gateway.
        awaitPolls(upiPay);
        Intent result = hostResult(upiPay);
        assertEquals("S", result.getStringExtra("status"));
        assertEquals(String.valueOf(gateway.latest("ORD-U1").id), result.getStringExtra("trupayTransactionId"));
        assertEquals(1, gateway.latest("ORD-U1").paymentStatus());
    }

    @Test
    public void paymentFoundWhileTheUpiAppIsStillOpenEndsTheChooserWithSuccess() throws Exception {
        installUpiApp();
        ActivityUpiPay upiPay = upiScreen("ORD-U10");
        // peek leaves the launch recorded, and the UPI app never replies in this test, so only the
        // polls can find the payment.
        Uri link = shadowOf(upiPay).peekNextStartedActivityForResult().intent.getData();
        assertTrue(gateway.payUpi(link.getQueryParameter("tr"), link.getQueryParameter("am")));
        awaitPolls(upiPay);
        // On finding the payment, ActivityUpiPay starts ActivityIntent itself instead of only
        // setting a result for its parent.
        Intent found = shadowOf(upiPay).getNextStartedActivity();
        assertEquals(ActivityIntent.class.getName(), found.getComponent().getClassName());
        // A singleTask chooser already in the task gets the intent through onNewIntent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, upiPay.getPackageManager().getActivityInfo(found.getComponent(), 0).launchMode);
        // Robolectric does not route the new intent to the chooser that already exists, and
        // onNewIntent is protected, so the test calls it by reflection.
        ReflectionHelpers.callInstanceMethod(chooser, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, found));
        assertEquals("S", shadowOf(chooser).getResultIntent().getStringExtra("status"));
        assertEquals(String.valueOf(gateway.latest("ORD-U10").id), shadowOf(chooser).getResultIntent().getStringExtra("trupayTransactionId"));
    }

    @Test
    public void noUpiAppEndsWithTR019() {
        ActivityUpiPay upiPay = upiScreen("ORD-U2");
        // With no activity that handles upi links, ActivityUpiPay shows this dialog as soon as it
        // opens, and its OK button ends the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        Intent result = shadowOf(upiPay).getResultIntent();
        assertEquals("F", result.getStringExtra("status"));
        assertEquals("TR019", result.getStringExtra("responsecode"));
        assertEquals("No UPI application found.", result.getStringExtra("statusDesc"));
    }

    @Test
    public void cancelledUpiAppFails() {
        installUpiApp();
        ActivityUpiPay upiPay = upiScreen("ORD-U3");
        // A cancelled reply ends the screen at once, with no polls run.
        upiApp(upiPay, false, Activity.RESULT_CANCELED);
        assertTrue(upiPay.isFinishing());
        assertEquals("F", shadowOf(upiPay).getResultIntent().getStringExtra("status"));

        // A second chain in the same test replaces the fields; back on ActivityUpiPay before any
        // reply ends it with MC07.
        ActivityUpiPay backed = upiScreen("ORD-U3B");
        backed.onBackPressed();
        assertEquals("F", shadowOf(backed).getResultIntent().getStringExtra("status"));
        assertEquals("MC07", shadowOf(backed).getResultIntent().getStringExtra("responsecode"));
    }

    @Test
    public void unsettledPollsEndByTheLaddersRules() {
        installUpiApp();
        String[][] endings = {{"9", "2", "U"}, {"0", "2", "P"}, {"0", "1", "F"}};
        for (String[] ending : endings) {
            // The expected status is the order suffix, so each round has its own transaction. The
            // bank's answer is set before the OK reply, so every poll sees the same unsettled
            // answer and the screen ends by the matching rule: 9 with 2 gives U, 0 with 2 gives P,
            // and 0 with 1 gives F.
            ActivityUpiPay upiPay = upiScreen("ORD-U4" + ending[2]);
            gateway.bankAnswer(gateway.latest("ORD-U4" + ending[2]).id, Integer.parseInt(ending[0]), Integer.parseInt(ending[1]));
            upiApp(upiPay, false, Activity.RESULT_OK);
            awaitPolls(upiPay);
            assertEquals(ending[2], shadowOf(upiPay).getResultIntent().getStringExtra("status"));
        }
    }

    @Test
    public void failedCreateEndsWithTheGatewaysCode() {
        // The UPI leg is launched alone in this test, without the host, so the library is set up
        // and a token stored by hand first.
        pgTrupayLib.init(RuntimeEnvironment.getApplication());
        Utils.setPrefsData("access_token", "token-1");
        // The gateway's create call refuses 0.50, and the leg ends with that refusal's code.
        ActivityTrupayIntent refused = upiLegWith("0.50", "token-1");
        Flow.awaitFinish(refused);
        assertEquals("TR002", shadowOf(refused).getResultIntent().getStringExtra("responsecode"));
        assertEquals("F", shadowOf(refused).getResultIntent().getStringExtra("status"));

        // An empty access token makes the create call fail with TR018 and the generic
        // payForService message.
        ActivityTrupayIntent unauthorised = upiLegWith("100.00", "");
        Flow.awaitFinish(unauthorised);
        assertEquals("TR018", shadowOf(unauthorised).getResultIntent().getStringExtra("responsecode"));
        assertEquals("Unknown error occurred in payForService", shadowOf(unauthorised).getResultIntent().getStringExtra("statusDesc"));

        ActivityTrupayIntent noVpa = upiLegWith("100.00", "token-1");
        // A hand-built success with empty data, given straight to onApiCallBack, shows what the
        // leg does when a create answer carries no merchant VPA.
        TransactionDTO answer = new TransactionDTO();
        answer.success = true;
        answer.responseCode = "200MERSUCC";
        answer.data = new TransactionDTOData();
        noVpa.onApiCallBack(answer, true, 1005);
        assertEquals("TR035", shadowOf(noVpa).getResultIntent().getStringExtra("responsecode"));
        assertEquals("Merchant VPA not created", shadowOf(noVpa).getResultIntent().getStringExtra("statusDesc"));
    }

    /**
     * Every leg made here reuses order ORD-U5 and payment method 100; only the amount and the
     * token change.
     */
    private static ActivityTrupayIntent upiLegWith(String amount, String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTrupayIntent.class)
                .putExtra("amount", amount).putExtra("orderNo", "ORD-U5").putExtra("requestId", "REQ-U5")
                .putExtra("accessToken", token).putExtra("paymentMethod", "100");
        return Robolectric.buildActivity(ActivityTrupayIntent.class, intent).setup().get();
    }

    /** A UPI payment that the user cancelled in the UPI app, up to the chooser's OTP view. */
    private Dialog otpAfterCancelledUpi(String orderNo) {
        installUpiApp();
        ActivityUpiPay upiPay = upiScreen(orderNo);
        upiApp(upiPay, false, Activity.RESULT_CANCELED);
        Flow.deliver(upiLeg, upiPay);
        Flow.deliver(chooser, upiLeg);
        // After a cancelled UPI reply the chooser stays open and shows a status dialog whose
        // message holds a clickable "verify OTP" link.
        assertTrue(!chooser.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View status = dialog.findViewById(R.id.layout_status_message);
        TextView message = status.findViewById(R.id.txt_dialog_message);
        // The link is taken as the first ClickableSpan in the message text. Its text is checked,
        // and then its onClick is called by hand, since clicking the TextView would not hit the
        // span.
        ClickableSpan[] link = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals("verify OTP", message.getText().subSequence(((Spanned) message.getText()).getSpanStart(link[0]), ((Spanned) message.getText()).getSpanEnd(link[0])).toString());
        link[0].onClick(message);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_otp).getVisibility());
        return dialog;
    }

    @Test
    public void supportTicketAfterAFailedUpiPaymentShowsItsId() {
        Dialog dialog = otpAfterCancelledUpi("ORD-U6");
        dialog.findViewById(R.id.layout_otp).findViewById(R.id.tv_no_otp).performClick();
        // tv_no_otp leads to the contact view only after status polls have answered, and the test
        // allows 1.5 real seconds for that rather than watching the queue.
        long statusPollsAnswered = System.currentTimeMillis() + 1500;
        Flow.await("the status polls' answers", () -> System.currentTimeMillis() > statusPollsAnswered);
        View contact = dialog.findViewById(R.id.layout_contact_support);
        assertEquals(View.VISIBLE, contact.getVisibility());
        ((EditText) contact.findViewById(R.id.et_name)).setText("Asha Rao");
        ((EditText) contact.findViewById(R.id.et_mobile)).setText("9876543210");
        ((EditText) contact.findViewById(R.id.et_remarks)).setText("Money debited");
        contact.findViewById(R.id.btn_report).performClick();
        // btn_report replaces the dialog with a new one, so the test waits until the latest dialog
        // is no longer this one.
        Flow.await("the support view", () -> ShadowDialog.getLatestDialog() != dialog);
        View support = ShadowDialog.getLatestDialog().findViewById(R.id.layout_support);
        assertEquals(View.VISIBLE, support.getVisibility());
        String hint = ((TextView) support.findViewById(R.id.txt_dialog_message)).getText().toString();
        assertTrue(hint, hint.startsWith(chooser.getString(R.string.message_support)));
        // The support message ends with the ticket id, in digits, that the report's answer gives.
        assertTrue(hint, hint.matches(".*Ticket id: \\d+"));
    }

    @Test
    public void otpSentWithoutNetworkEndsPendingWithTheTransaction() {
        View otp = otpAfterCancelledUpi("ORD-U9").findViewById(R.id.layout_otp);
        ((EditText) otp.findViewById(R.id.et_otp)).setText("123456");
        // The network goes off after the OTP is typed but before submit, so the OTP call fails.
        // The chooser then ends as pending and still names the transaction.
        Flow.offline();
        otp.findViewById(R.id.btn_submit).performClick();
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("P", result.getStringExtra("status"));
        assertEquals("TR024", result.getStringExtra("responsecode"));
        assertEquals(String.valueOf(gateway.latest("ORD-U9").id), result.getStringExtra("trupayTransactionId"));
    }

    @Test
    public void pollWithoutNetworkEndsPending() {
        installUpiApp();
        ActivityUpiPay upiPay = upiScreen("ORD-U7");
        Flow.offline();
        // The network is cut right after the screen opens, and 26 seconds of clock are enough for
        // a poll to meet the lost network and end the screen as pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertTrue(upiPay.isFinishing());
        assertEquals("P", shadowOf(upiPay).getResultIntent().getStringExtra("status"));
        assertEquals("TR024", shadowOf(upiPay).getResultIntent().getStringExtra("responsecode"));
    }

    /** Moves the clock on a second at a time, each time until every poll sent has its answer. */
    private static void runClock(int seconds, AtomicInteger open) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // open counts requests that are queued but not finished, so each second waits until
            // Volley has answered every poll sent during it.
            Flow.await("the polls' answers", () -> open.get() == 0);
        }
    }

    @Test
    public void lateReturnFromTheUpiAppStillWaitsForTheWholeLadder() throws Exception {
        installUpiApp();
        ActivityUpiPay upiPay = upiScreen("ORD-U8");
        // requestQueue is private in NetworkInstance, so reflection reaches it in order to add the
        // listener.
        Field field = NetworkInstance.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        RequestQueue queue = (RequestQueue) field.get(NetworkInstance.getInstance(upiPay));
        AtomicInteger open = new AtomicInteger();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                open.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                open.decrementAndGet();
            }
        };
        queue.addRequestEventListener(listener);
        try {
            // The UPI app stays silent for 26 seconds of polls before its OK arrives.
            runClock(26, open);
            upiApp(upiPay, false, Activity.RESULT_OK);
            // Twelve more seconds after the late OK must not end the screen: the polls that follow
            // the OK still run, and only then does the screen settle, as pending because nothing
            // was paid.
            runClock(12, open);
            assertFalse("settled before the five polls after the UPI app's OK", upiPay.isFinishing());
            awaitPolls(upiPay);
            assertEquals("P", shadowOf(upiPay).getResultIntent().getStringExtra("status"));
        } finally {
            // The listener comes off in finally so that a failed assert does not leave it on the
            // queue.
            queue.removeRequestEventListener(listener);
        }
    }
}
