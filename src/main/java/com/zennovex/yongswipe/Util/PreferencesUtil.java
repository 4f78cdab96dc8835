/*
 * Keeps integer settings in their own private preferences file, which is opened once by init.
 */
package com.zennovex.yongswipe.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Number settings (reader speed, font size...) in their own SharedPreferences file; init first.
 */
public class PreferencesUtil {
    private static final String FILE_NAME = "yongswipe_preferences";
    private static SharedPreferences mPreferences;

    /**
     * Must run before any get or put, because both read this field; the application context is
     * used so that no Activity is kept alive.
     */
    public static void init(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getNumberSync(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    //同步写入
    public static void putSync(String key, int value) {
        // commit() writes to disk before it returns, so the call blocks the calling thread until
        // the write finishes.
        mPreferences.edit().putInt(key, value).commit();
    }
}
