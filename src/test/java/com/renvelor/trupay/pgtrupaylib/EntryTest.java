package com.renvelor.trupay.pgtrupaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.renvelor.trupay.pgtrupaylib.activity.ActivityIntent;
import com.renvelor.trupay.pgtrupaylib.activity.PGActivityTrupayIntent;
import com.renvelor.trupay.pgtrupaylib.activity.pgTrupayLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    @Before
    public void init() {
        pgTrupayLib.init(RuntimeEnvironment.getApplication());
    }

    static Intent request(String orderNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PGActivityTrupayIntent.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("requestId", "REQ-1");
        intent.putExtra("amount", "100");
        intent.putExtra("accessToken", "token-1");
        intent.putExtra("appName", "Krina Shop");
        intent.putExtra("paymentMethod", "111");
        return intent;
    }

    @Test
    public void emptyOrderNumberIsRefused() {
        PGActivityTrupayIntent entry = Robolectric.buildActivity(PGActivityTrupayIntent.class, request("")).setup().get();
        Intent result = shadowOf(entry).getResultIntent();
        assertTrue(entry.isFinishing());
        assertEquals("F", result.getStringExtra("status"));
        assertEquals("TR031", result.getStringExtra("responsecode"));
        assertEquals("Invalid Order Number", result.getStringExtra("statusDesc"));
    }

    @Test
    public void validRequestShowsThePaymentChooser() {
        PGActivityTrupayIntent entry = Robolectric.buildActivity(PGActivityTrupayIntent.class, request("ORD-7")).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(ActivityIntent.class.getName(), next.getComponent().getClassName());

        ActivityIntent chooser = Robolectric.buildActivity(ActivityIntent.class, next).setup().get();
        View fragment = chooser.getFragmentManager().findFragmentById(R.id.rl_intent).getView();
        assertEquals("Krina Shop", ((TextView) fragment.findViewById(R.id.seller_name_text)).getText().toString());
        assertEquals("OrderId: ORD-7", ((TextView) fragment.findViewById(R.id.order_id_text)).getText().toString());
        assertEquals("100.00", ((TextView) fragment.findViewById(R.id.product_amount_text)).getText().toString());
        for (int row : new int[]{R.id.ll_upi, R.id.ll_card, R.id.ll_netbanking}) {
            assertEquals(View.VISIBLE, fragment.findViewById(row).getVisibility());
        }
    }
}
