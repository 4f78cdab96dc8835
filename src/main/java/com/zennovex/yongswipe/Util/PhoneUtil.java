package com.zennovex.yongswipe.Util;

import android.content.Context;
import android.provider.Settings;

public class PhoneUtil {

    /**
     * The device id: Settings.Secure.ANDROID_ID, stable for this app on this device and readable
     * without privileged permissions.
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
