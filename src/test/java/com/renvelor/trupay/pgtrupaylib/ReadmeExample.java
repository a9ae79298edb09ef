/*
 * Drives one card payment through the SDK and prints the entry activity's result: Flow.host builds
 * the host launch, CardPaymentTest.payByCard plays the user and the gateway up to the chooser's
 * finish, and Flow.deliver hands that result back to the entry before its extras are read.
 */
package com.renvelor.trupay.pgtrupaylib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.renvelor.trupay.pgtrupaylib.activity.PGActivityTrupayIntent;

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
        Flow.deliver(entry, CardPaymentTest.payByCard(entry, gateway, true));

        // This read must come after deliver, because before the entry sets a result Robolectric's
        // getResultIntent gives null and getExtras would fail.
        Bundle result = shadowOf(entry).getResultIntent().getExtras();
        System.out.println("Result of PGActivityTrupayIntent:");
        for (String key : result.keySet()) {
            System.out.println("  " + key + " = " + result.get(key));
        }
    }
}
