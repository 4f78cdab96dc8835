/*
 * Shows short toasts through the application context; the success, warning and error variants all
 * show the same plain toast.
 */
package com.zennovex.yongswipe.Util;

import android.widget.Toast;

import com.zennovex.yongswipe.App.MyApp;

public class ToastUtil {

    public static void success(String msg) {
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void warning(String msg) {
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void err(String msg) {
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
