package com.youyi.yyviewsdklibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

// Stand-in for the maker's view SDK: one plain Dialog holding a spinning ProgressBar.
public class LoadingDialog {

    public enum DialogType {
        FULL
    }

    private static Dialog mDialog;

    public static void show(Context context, DialogType type, boolean cancelable) {
        hidden();
        mDialog = new Dialog(context);
        mDialog.setContentView(new ProgressBar(context));
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(cancelable);
        mDialog.show();
    }

    public static void hidden() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
