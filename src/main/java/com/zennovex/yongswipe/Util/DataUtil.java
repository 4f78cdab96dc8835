/*
 * Reads and writes the app's flags, the float button size and caller-keyed strings, all in one
 * private SharedPreferences file. Each getter falls back to a fixed default when its key was never
 * written. Each setter writes with apply(), which updates the in-memory copy at once and saves to
 * disk in the background, so a get right after a set in the same process already sees the new
 * value.
 */
package com.zennovex.yongswipe.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in one SharedPreferences file.
 */
public class DataUtil {
    /**
     * Every accessor opens this file name; changing it would make all saved settings read back as
     * their defaults.
     */
    private static final String FILE_NAME = "yongswipe_data";

    /**
     * These key strings must stay exactly as written, or values saved under them are no longer
     * found.
     */
    private static final String FIRST_TIP = "fisrtTip";
    private static final String FIRST_DATA = "fisrtData";
    private static final String SHOW_FLOAT_BUTTON = "showFloatButton";
    private static final String FLOAT_POINT = "floatPoint";
    private static final String ADD_TIP = "addTip";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    //首次启动的协议弹窗，同意后为false
    public static boolean getFirstTip(Context context) {
        // True on a fresh install, so the first-launch tip shows until something stores false.
        return getPrefs(context).getBoolean(FIRST_TIP, true);
    }

    public static void setFirstTip(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(FIRST_TIP, value).apply();
    }

    //首次数据初始化
    public static boolean getFirstData(Context context) {
        return getPrefs(context).getBoolean(FIRST_DATA, true);
    }

    public static void setFirstData(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(FIRST_DATA, value).apply();
    }

    //是否显示悬浮球
    public static boolean getShowFloatButton(Context context) {
        return getPrefs(context).getBoolean(SHOW_FLOAT_BUTTON, false);
    }

    public static void setShowFloatButton(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(SHOW_FLOAT_BUTTON, value).apply();
    }

    //悬浮球大小 0..100
    public static int getFloatPoint(Context context) {
        // 30 until a size is first stored.
        return getPrefs(context).getInt(FLOAT_POINT, 30);
    }

    public static void setFloatPoint(Context context, int value) {
        getPrefs(context).edit().putInt(FLOAT_POINT, value).apply();
    }

    //添加动作提示是否已不再显示
    public static boolean getAddTip(Context context) {
        return getPrefs(context).getBoolean(ADD_TIP, false);
    }

    public static void setAddTip(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(ADD_TIP, value).apply();
    }

    //按key保存的数据，如手势绑定的动作JSON
    public static String getDirectData(Context context, String key) {
        // Gives an empty string, never null, for a key never saved. Caller keys share this file
        // with the fixed keys above, so a caller key must not equal one of them.
        return getPrefs(context).getString(key, "");
    }

    public static void setDirectData(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }
}
