package com.zennovex.yongswipe.AD;

import android.app.Activity;
import android.content.Context;

/**
 * No ad network is part of this build: init sets nothing up and showAD reports the ad as
 * finished at once, so the splash goes on. HOST is where the agreement pages are: the pages
 * shipped in the app's assets (server.html, private.html).
 */
public class ADSDK {
    public static final String HOST = "file:///android_asset";
    //当前版本号
    public static String nowCheckVersion = "1.0";

    private static ADSDK instance;

    public static ADSDK getInstance() {
        if (instance == null) {
            instance = new ADSDK();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void showAD(Activity activity, boolean isFirst, OnADFinishListener onADFinishListener) {
        onADFinishListener.result(true);
    }

    public interface OnADFinishListener {
        void result(boolean isFinish);
    }
}
