package com.renvelor.trupay.pgtrupaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.renvelor.trupay.pgtrupaylib.activity.ActivityIntent;
import com.renvelor.trupay.pgtrupaylib.activity.PGActivityTrupayIntent;
import com.renvelor.trupay.pgtrupaylib.pg.ActivityCard;
import com.renvelor.trupay.pgtrupaylib.pg.PaymentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {
    private Gateway gateway;

    @Before
    public void startGateway() {
        gateway = Gateway.start();
    }

    static void fillCard(ActivityCard card, String number) {
        ((EditText) card.findViewById(R.id.etCardNumber)).setText(number);
        ((EditText) card.findViewById(R.id.etCardName)).setText("Asha Rao");
        ((EditText) card.findViewById(R.id.etCvv)).setText("123");
        ((Spinner) card.findViewById(R.id.spExpiryMonth)).setSelection(4);
        ((Spinner) card.findViewById(R.id.spExpiryYear)).setSelection(3);
        Flow.idle();
    }

    @Test
    public void approvedCardPaymentReachesTheHostAsSuccess() {
        PGActivityTrupayIntent entry = Flow.host(Flow.sale("ORD-C1", "111"));
        ActivityIntent chooser = Flow.child(entry);
        chooser.getFragmentManager().findFragmentById(R.id.rl_intent).getView().findViewById(R.id.ll_card).performClick();
        ActivityCard card = Flow.child(chooser);
        fillCard(card, "4111111111111111");
        Button proceed = card.findViewById(R.id.btnProceed);
        assertTrue(proceed.isEnabled());
        proceed.performClick();

        Flow.awaitStart(card);
        long transactionId = Long.parseLong(shadowOf(card).peekNextStartedActivityForResult().intent.getStringExtra("txnid"));
        gateway.approve(transactionId);
        PaymentsActivity bank = Flow.child(card);
        Flow.awaitFinish(bank);
        Flow.deliver(card, bank);
        Flow.awaitFinish(card);
        Flow.deliver(chooser, card);
        Flow.deliver(entry, chooser);

        Intent result = shadowOf(entry).getResultIntent();
        assertEquals("S", result.getStringExtra("status"));
        assertEquals(String.valueOf(transactionId), result.getStringExtra("trupayTransactionId"));
        assertEquals("ORD-C1", result.getStringExtra("orderNo"));
        assertEquals(1, gateway.transaction(transactionId).paymentStatus());
    }
}
