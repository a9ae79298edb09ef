package com.renvelor.trupay.pgtrupaylib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.renvelor.trupay.pgtrupaylib.activity.ActivityIntent;
import com.renvelor.trupay.pgtrupaylib.activity.PGActivityTrupayIntent;
import com.renvelor.trupay.pgtrupaylib.pg.ActivityCard;
import com.renvelor.trupay.pgtrupaylib.pg.PaymentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gateway.Gateway;

/**
 * The README's example: a host app starts the SDK under Robolectric with the gateway stand-in
 * running, a user pays 100.00 by card (the bank step approved by this example's own call), and the
 * host's result extras are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {

    @Test
    public void cardPayment() {
        Gateway gateway = Gateway.start();
        PGActivityTrupayIntent entry = Flow.host(Flow.sale("ORDER-1001", "111"));
        ActivityIntent chooser = Flow.child(entry);
        chooser.getFragmentManager().findFragmentById(R.id.rl_intent).getView().findViewById(R.id.ll_card).performClick();
        ActivityCard card = Flow.child(chooser);
        CardPaymentTest.fillCard(card, "4111111111111111");
        card.findViewById(R.id.btnProceed).performClick();
        Flow.awaitStart(card);
        gateway.approve(Long.parseLong(shadowOf(card).peekNextStartedActivityForResult().intent.getStringExtra("txnid")));
        PaymentsActivity bank = Flow.child(card);
        Flow.awaitFinish(bank);
        Flow.deliver(card, bank);
        Flow.awaitFinish(card);
        Flow.deliver(chooser, card);
        Flow.deliver(entry, chooser);

        Bundle result = shadowOf(entry).getResultIntent().getExtras();
        System.out.println("Result of PGActivityTrupayIntent:");
        for (String key : result.keySet()) {
            System.out.println("  " + key + " = " + result.get(key));
        }
    }
}
