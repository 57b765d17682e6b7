package com.ralroro.shop.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide progress dialog showing a message.
 */
public class UtilBox {

    /**
     * At most one dialog is tracked. It keeps the context it was made with until it is dismissed.
     */
    private static ProgressDialog progressDialog;

    /**
     * Shows a progress dialog with the message, replacing one that is still open.
     */
    public static void showDialog(Context context, String message) {
        // Any earlier dialog is closed first, so it is not left showing with nothing referring to
        // it.
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static void dismissDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when the dialog was already hidden, so the next call starts afresh.
            progressDialog = null;
        }
    }
}
