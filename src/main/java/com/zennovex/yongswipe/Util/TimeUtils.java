package com.zennovex.yongswipe.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static long mLastIdTime;

    //当前时间，如 2024-01-01 12:00:00
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * A time-based id (yyyyMMddHHmmssSSS). Each call takes a later millisecond than the last, so
     * two calls in a row never return the same id.
     */
    public static synchronized String createID() {
        long time = Math.max(System.currentTimeMillis(), mLastIdTime + 1);
        mLastIdTime = time;
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(time));
    }
}
