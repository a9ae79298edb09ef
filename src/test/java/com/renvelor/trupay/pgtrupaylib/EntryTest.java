/*
 * Tests the checks the SDK's entry screen and payment chooser make on the host's request extras.
 * refused starts the entry screen through Flow.host, requires it to finish at once and returns the
 * result it set. Each refusal case changes one field of an otherwise valid sale, so the response
 * code names that field's check. Accepted requests are followed to the chooser to check its header
 * text and which payment rows paymentMethod turns on.
 */
package com.renvelor.trupay.pgtrupaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvelor.trupay.pgtrupaylib.activity.ActivityIntent;
import com.renvelor.trupay.pgtrupaylib.activity.PGActivityTrupayIntent;
import com.renvelor.trupay.pgtrupaylib.activity.pgTrupayLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    /**
     * Only for requests that must be refused: it fails unless the entry screen is already
     * finishing once setup returns.
     */
    private static Intent refused(Intent extras) {
        PGActivityTrupayIntent entry = Flow.host(extras);
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getResultIntent();
    }

    @Test
    public void emptyOrderNumberIsRefused() {
        Intent result = refused(Flow.sale("", "111"));
        assertEquals("F", result.getStringExtra("status"));
        assertEquals("TR031", result.getStringExtra("responsecode"));
        assertEquals("Invalid Order Number", result.getStringExtra("statusDesc"));
    }

    @Test
    public void validRequestShowsThePaymentChooser() {
        ActivityIntent chooser = Flow.child(Flow.host(Flow.sale("ORD-7", "111")));
        View fragment = chooser.getFragmentManager().findFragmentById(R.id.rl_intent).getView();
        assertEquals("Krina Shop", ((TextView) fragment.findViewById(R.id.seller_name_text)).getText().toString());
        assertEquals("OrderId: ORD-7", ((TextView) fragment.findViewById(R.id.order_id_text)).getText().toString());
        // The sale's amount of 100 is shown as 100.00.
        assertEquals("100.00", ((TextView) fragment.findViewById(R.id.product_amount_text)).getText().toString());
        for (int row : new int[]{R.id.ll_upi, R.id.ll_card, R.id.ll_netbanking}) {
            assertEquals(View.VISIBLE, fragment.findViewById(row).getVisibility());
        }
    }

    @Test
    public void inputChecksRefuseInTheirOrder() {
        assertEquals("TR032", refused(Flow.sale("ORD-1", "111").putExtra("requestId", "")).getStringExtra("responsecode"));
        // Amounts just below and just above the accepted range, and a non-numeric amount, all give
        // TR002.
        assertEquals("TR002", refused(Flow.sale("ORD-1", "111").putExtra("amount", "0.999")).getStringExtra("responsecode"));
        assertEquals("TR002", refused(Flow.sale("ORD-1", "111").putExtra("amount", "999999.001")).getStringExtra("responsecode"));
        assertEquals("TR002", refused(Flow.sale("ORD-1", "111").putExtra("amount", "ten")).getStringExtra("responsecode"));
        assertEquals("TR021", refused(Flow.sale("ORD-1", "111").putExtra("accessToken", "")).getStringExtra("responsecode"));
        assertEquals("TR029", refused(Flow.sale("ORD-1", "111").putExtra("customerEmail", "not-an-email")).getStringExtra("responsecode"));
        assertEquals("TR030", refused(Flow.sale("ORD-1", "111").putExtra("customerMobNum", "98765")).getStringExtra("responsecode"));

        pgTrupayLib.init(RuntimeEnvironment.getApplication());
        // With no extras at all, the entry screen answers with TR0023 rather than any single
        // field's code.
        PGActivityTrupayIntent bare = Robolectric.buildActivity(PGActivityTrupayIntent.class).setup().get();
        assertEquals("TR0023", shadowOf(bare).getResultIntent().getStringExtra("responsecode"));

        // Started directly with paymentMode 2, the chooser still checks the amount itself. 1000000
        // gives TR002, and the null from getNextStartedActivityForResult shows it started no card
        // screen.
        Intent tooMuch = new Intent(RuntimeEnvironment.getApplication(), ActivityIntent.class)
                .putExtras(Flow.sale("ORD-1", "111").putExtra("amount", "1000000").putExtra("paymentMode", "2"));
        ActivityIntent chooser = Robolectric.buildActivity(ActivityIntent.class, tooMuch).setup().get();
        assertEquals("TR002", shadowOf(chooser).getResultIntent().getStringExtra("responsecode"));
        assertNull(shadowOf(chooser).getNextStartedActivityForResult());
    }

    @Test
    public void mobileNumberIsPassedOnWithCountryCode() {
        // The entry screen passes the 10-digit mobile number on with 91 in front, and the amount
        // as 100.00.
        Intent next = shadowOf(Flow.host(Flow.sale("ORD-2", "111"))).peekNextStartedActivityForResult().intent;
        assertEquals("919876543210", next.getStringExtra("customerMobNum"));
        assertEquals("100.00", next.getStringExtra("amount"));
    }

    @Test
    public void paymentMethodChoosesTheRows() {
        // Each digit of paymentMethod turns on one row: the first UPI, the second card, the third
        // net banking, so 101 shows UPI and net banking only. The code string serves as the
        // message of each assert.
        String[][] cases = {{"100", "UPI"}, {"101", "UPI NB"}, {"110", "UPI CARD"}, {"111", "UPI CARD NB"}};
        for (String[] c : cases) {
            View view = Flow.<ActivityIntent>child(Flow.host(Flow.sale("ORD-3", c[0])))
                    .getFragmentManager().findFragmentById(R.id.rl_intent).getView();
            assertEquals(c[0], c[1].contains("UPI"), view.findViewById(R.id.ll_upi).getVisibility() == View.VISIBLE);
            assertEquals(c[0], c[1].contains("CARD"), view.findViewById(R.id.ll_card).getVisibility() == View.VISIBLE);
            assertEquals(c[0], c[1].contains("NB"), view.findViewById(R.id.ll_netbanking).getVisibility() == View.VISIBLE);
        }
        // A two-digit paymentMethod gets past the entry screen but makes the chooser finish with
        // TR034.
        ActivityIntent unknown = Flow.child(Flow.host(Flow.sale("ORD-3", "11")));
        assertTrue(unknown.isFinishing());
        assertEquals("TR034", shadowOf(unknown).getResultIntent().getStringExtra("responsecode"));
    }
}
