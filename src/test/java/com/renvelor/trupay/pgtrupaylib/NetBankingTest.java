/*
 * Tests net-banking payments through the SDK against a Gateway started before each test. payAtBank
 * goes from the host's entry through the chooser, which paymentMode 3 sends straight to the
 * net-banking screen. It waits for the bank list from the gateway, taps one of the quick-pick rows
 * and runs the bank step, then hands the results back up to the host. netBankingScreen opens the
 * screen alone to check the list order, the mapping of rows to banks, the list toggle, and the
 * empty-list and back cases.
 */
package com.renvelor.trupay.pgtrupaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renvelor.trupay.pgtrupaylib.activity.ActivityIntent;
import com.renvelor.trupay.pgtrupaylib.activity.PGActivityTrupayIntent;
import com.renvelor.trupay.pgtrupaylib.activity.pgTrupayLib;
import com.renvelor.trupay.pgtrupaylib.bean.ArrayResponseModel;
import com.renvelor.trupay.pgtrupaylib.bean.BankNB;
import com.renvelor.trupay.pgtrupaylib.pg.ActivityNetBanking;
import com.renvelor.trupay.pgtrupaylib.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class NetBankingTest {
    private Gateway gateway;

    @Before
    public void startGateway() {
        gateway = Gateway.start();
    }

    private static ListView loaded(ActivityNetBanking netBanking) {
        ListView list = netBanking.findViewById(R.id.lvItems);
        // The list is filled from a network answer, so the adapter starts empty and is polled
        // until it has items.
        Flow.await("the bank list", () -> list.getAdapter().getCount() > 0);
        return list;
    }

    /** The net-banking screen as FragmentTrupayIntent starts it. */
    private static ActivityNetBanking netBankingScreen(String orderNo) {
        pgTrupayLib.init(RuntimeEnvironment.getApplication());
        // Opening the screen directly bypasses the entry screen, so the library is initialised and
        // the access token put into prefs here by hand.
        Utils.setPrefsData("access_token", "token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNetBanking.class)
                .putExtra("orderNo", orderNo).putExtra("amount", "100.00").putExtra("requestId", "REQ-" + orderNo);
        return Robolectric.buildActivity(ActivityNetBanking.class, intent).setup().get();
    }

    private Intent payAtBank(String orderNo, int row, boolean approve) {
        PGActivityTrupayIntent entry = Flow.host(Flow.sale(orderNo, "111").putExtra("paymentMode", "3"));
        ActivityIntent chooser = Flow.child(entry);
        ActivityNetBanking netBanking = Flow.child(chooser);
        loaded(netBanking);
        netBanking.findViewById(row).performClick();
        Flow.bankStep(netBanking, gateway, approve);
        Flow.deliver(chooser, netBanking);
        Flow.deliver(entry, chooser);
        return shadowOf(entry).getResultIntent();
    }

    @Test
    public void paidNetBankingReachesTheHostAsSuccess() {
        // rl_first3 is the HDFB row, and the gateway's transaction records 104 as its bank id; the
        // result keeps paymentMode 3.
        Intent result = payAtBank("ORD-N1", R.id.rl_first3, true);
        assertEquals("S", result.getStringExtra("status"));
        assertEquals("3", result.getStringExtra("paymentMode"));
        Gateway.Transaction paid = gateway.latest("ORD-N1");
        assertEquals(String.valueOf(paid.id), result.getStringExtra("trupayTransactionId"));
        assertEquals("104", paid.bankId);
    }

    @Test
    public void unpaidNetBankingFails() {
        Intent result = payAtBank("ORD-N2", R.id.rl_first0, false);
        assertEquals("F", result.getStringExtra("status"));
        // Even unpaid, the transaction records the bank of the tapped row, 101 for rl_first0.
        assertEquals("101", gateway.latest("ORD-N2").bankId);
    }

    @Test
    public void listIsSortedAndRowsAndClicksPayTheirOwnBank() {
        ActivityNetBanking netBanking = netBankingScreen("ORD-N3");
        ListView list = loaded(netBanking);
        assertEquals(9, list.getAdapter().getCount());
        Set<String> names = new HashSet<>();
        // Starting from the empty string, a strictly greater compare on every name proves the list
        // is sorted with no repeats; the set catches duplicates as well.
        String previous = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String name = ((BankNB) list.getAdapter().getItem(i)).netBankingName;
            assertTrue(name + " after " + previous, name.compareTo(previous) > 0);
            assertTrue(names.add(name));
            previous = name;
        }
        int[] rows = {R.id.rl_first0, R.id.rl_first1, R.id.rl_first2, R.id.rl_first3, R.id.rl_first4, R.id.rl_first5};
        String[] codes = {"YESB", "ICIB", "PNBB", "HDFB", "AXIB", "SBIB"};
        for (int r = 0; r < rows.length; r++) {
            // Each quick row's content description holds the adapter position of its bank, so the
            // row and the list item must carry the same code.
            int position = Integer.parseInt(netBanking.findViewById(rows[r]).getContentDescription().toString());
            assertEquals(codes[r], ((BankNB) list.getAdapter().getItem(position)).netbankingCodes);
        }

        // The full list starts hidden, and tvBank toggles it.
        assertEquals(View.GONE, list.getVisibility());
        netBanking.findViewById(R.id.tvBank).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        // Tapping list position 2 starts the payment for that item, so the gateway's latest
        // transaction must carry that item's netBankingId.
        list.performItemClick(null, 2, 2);
        Flow.awaitStart(netBanking);
        assertEquals(String.valueOf(((BankNB) list.getAdapter().getItem(2)).netBankingId), gateway.latest("ORD-N3").bankId);
        netBanking.findViewById(R.id.tvBank).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void emptyListAndBackEndTheScreen() {
        ActivityNetBanking empty = netBankingScreen("ORD-N4");
        ArrayResponseModel noBanks = new ArrayResponseModel();
        noBanks.data = new ArrayResponseModel.ResponseList();
        noBanks.data.list = new ArrayList<>();
        // Feeds an empty bank list straight to the callback with success true and 1342 as the
        // request type. The screen must then finish with status E and the no_nb_list text.
        empty.onApiCallBack(noBanks, true, 1342);
        assertTrue(empty.isFinishing());
        assertEquals("E", shadowOf(empty).getResultIntent().getStringExtra("status"));
        assertEquals(empty.getString(R.string.no_nb_list), shadowOf(empty).getResultIntent().getStringExtra("statusDesc"));

        ActivityNetBanking back = netBankingScreen("ORD-N5");
        // Back before paying cancels with status C and still reports paymentMode 3.
        back.onBackPressed();
        assertEquals("C", shadowOf(back).getResultIntent().getStringExtra("status"));
        assertEquals("3", shadowOf(back).getResultIntent().getStringExtra("paymentMode"));
    }
}
