/*
 * Base for the SDK's activities. It receives NetworkListener callbacks through a no-op
 * onApiCallBack that subclasses override. It also keeps one lazily created ProgressDialog that the
 * show and hide methods share.
 */
package com.renvelor.trupay.pgtrupaylib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.renvelor.trupay.pgtrupaylib.network.NetworkListener;

public class BaseActivity extends Activity implements NetworkListener.OnApiCallBackListener {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The default ignores every reply; subclasses switch on reqCode.
     */
    @Override
    public void onApiCallBack(Object object, boolean status, int reqCode) {

    }


    public void showProgressDialog(String msg, boolean isCancelable) {
        // The dialog is created on first use and reused. A call made while it is showing changes
        // neither its title nor whether it can be cancelled.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.setTitle(msg);
                progressDialog.setCanceledOnTouchOutside(isCancelable);
                progressDialog.setCancelable(isCancelable);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideProgressDialog() {
        try {
            // Does nothing when the dialog was never created or is not showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
