/*
 * Feeds the bank list into rows inflated from spier_item, labelling each row with the bank's
 * netBankingName instead of ArrayAdapter's toString text.
 */
package com.renvelor.trupay.pgtrupaylib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvelor.trupay.pgtrupaylib.R;
import com.renvelor.trupay.pgtrupaylib.bean.BankNB;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the net-banking list, one bank name each. The adapter keeps its own copy of the banks,
 * so addAll with the screen's own list shows each bank once, at the same position as in that list.
 */
public class BankAdapter extends ArrayAdapter<BankNB> {

    public BankAdapter(Context context, List<BankNB> banks) {
        super(context, R.layout.spier_item, new ArrayList<>(banks));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row; the cast requires spier_item's root to be a
        // TextView, or it throws ClassCastException.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).netBankingName);
        return row;
    }
}
