/*
 * Handles the OK button of ActivityUpiPay's no-UPI-app dialog by writing a failure into the
 * activity's result fields, returning it, and opening a download page.
 */
package com.renvelor.trupay.pgtrupaylib.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class NoUpiAppClickListener implements View.OnClickListener {
    private ActivityUpiPay activity;
    private Dialog dialog;

    NoUpiAppClickListener(ActivityUpiPay activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The result is set and finish is requested before the view intent starts, so the caller
        // already has F with TR019. NEW_TASK lets the page open in a task of its own.
        this.dialog.dismiss();
        this.activity.status = "F";
        this.activity.statusDesc = "No UPI application found.";
        this.activity.responseCode = "TR019";
        this.activity.returnResult();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("https://downloads.paygateway.example/download/"));
        this.activity.startActivity(intent);
    }
}
