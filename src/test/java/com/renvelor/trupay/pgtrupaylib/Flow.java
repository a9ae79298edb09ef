/*
 * Test helpers that stand in for the Android activity stack, which Robolectric does not run
 * between screens. child builds the activity a parent recorded as started for a result and
 * remembers the intent it was started with. deliver later passes the child's result code and data
 * back under that intent, so every deliver needs a matching earlier child. await and its two
 * shortcuts run the main looper in a loop, because network answers reach the screens there.
 */
package com.renvelor.trupay.pgtrupaylib;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.renvelor.trupay.pgtrupaylib.activity.PGActivityTrupayIntent;
import com.renvelor.trupay.pgtrupaylib.activity.pgTrupayLib;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import gateway.Gateway;

/**
 * Plays Android's part between the SDK's screens: starts what one screen started for a result,
 * and hands the finished screen's result back to the one that started it.
 */
final class Flow {
    /**
     * Keyed by identity, so each activity object maps to the intent it was started with; deliver
     * removes the entry, so a child is delivered only once.
     */
    private static final Map<Activity, Intent> STARTED_WITH = new IdentityHashMap<>();

    private Flow() {
    }

    /** The host app's part: init, then the SDK's entry started with these extras. */
    static PGActivityTrupayIntent host(Intent extras) {
        pgTrupayLib.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PGActivityTrupayIntent.class).putExtras(extras);
        return Robolectric.buildActivity(PGActivityTrupayIntent.class, intent).setup().get();
    }

    /**
     * A request that every check accepts. requestId is derived from the order number, e.g.
     * REQ-ORD-7 for ORD-7, and the mobile number has no country code, which the entry screen adds.
     */
    static Intent sale(String orderNo, String paymentMethod) {
        return new Intent()
                .putExtra("orderNo", orderNo)
                .putExtra("requestId", "REQ-" + orderNo)
                .putExtra("amount", "100")
                .putExtra("accessToken", "token-1")
                .putExtra("appName", "Krina Shop")
                .putExtra("paymentMethod", paymentMethod)
                .putExtra("customerMobNum", "9876543210")
                .putExtra("customerEmail", "buyer@example.com");
    }

    /** Starts the screen that parent started for a result. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T child(Activity parent) {
        // Takes the start off the parent's queue, unlike peek, so the same screen is never built
        // twice.
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertNotNull("no screen was started for a result", started);
        try {
            // The cast is unchecked: if the caller's T differs from the started class, the
            // ClassCastException is thrown at the caller's assignment.
            Class<T> type = (Class<T>) Class.forName(started.intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, started.intent).setup().get();
            STARTED_WITH.put(activity, started.intent);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands child's result back to parent, as Android does when child finishes. */
    static void deliver(Activity parent, Activity child) {
        // The idle runs whatever the parent's onActivityResult posted, so callers can check its
        // effects at once.
        shadowOf(parent).receiveResult(STARTED_WITH.remove(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * The bank step that screen started: approved at the gateway first when approve is set, then
     * its result handed back to screen, which goes on to finish.
     */
    static void bankStep(Activity screen, Gateway gateway, boolean approve) {
        awaitStart(screen);
        if (approve) {
            // Peeks rather than takes, so child below still finds the start; approval happens
            // before the bank screen is built so that screen sees the paid transaction.
            gateway.approve(Long.parseLong(shadowOf(screen).peekNextStartedActivityForResult().intent.getStringExtra("txnid")));
        }
        Activity bank = child(screen);
        awaitFinish(bank);
        deliver(screen, bank);
        // The screen finishes only after it has handled the bank screen's result, hence the wait.
        awaitFinish(screen);
    }

    /** The device loses its network. */
    static void offline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds, as network answers arrive on it. */
    static void await(String what, BooleanSupplier condition) {
        // Fails after 30 seconds with the given description; the short sleep between idles gives
        // background threads time to answer.
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void awaitFinish(Activity activity) {
        await(activity.getClass().getSimpleName() + " to finish", activity::isFinishing);
    }

    static void awaitStart(Activity parent) {
        await(parent.getClass().getSimpleName() + " to start a screen", () -> shadowOf(parent).peekNextStartedActivityForResult() != null);
    }
}
