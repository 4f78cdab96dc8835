// Stand-in for the maker's permission SDK: a tip dialog with one button (true) that can be
// cancelled (false).
package com.youyi.yypermissionlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class YYTip {
    private static final YYTip sInstance = new YYTip();

    public static YYTip getInstance() {
        return sInstance;
    }

    public void showMsgTip(Context context, String msg, String buttonText, boolean cancelable,
                           final YYPerUtils.OnClickResult onClickResult) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClickResult.result(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClickResult.result(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onClickResult.result(false);
                    }
                })
                .show();
    }
}
