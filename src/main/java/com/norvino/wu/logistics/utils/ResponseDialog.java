package com.norvino.wu.logistics.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog shown while a request runs.
 */
public class ResponseDialog {
    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        closeLoading();
        dialog = ProgressDialog.show(context, null, "加载中...", true, true);
    }

    /**
     * Closes the dialog if one is shown; otherwise does nothing.
     */
    public static void closeLoading() {
        if (dialog != null) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
