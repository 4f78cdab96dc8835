/*
 * Reports whether the installed build carries the debuggable flag by testing that bit of the
 * application flags.
 */
package com.zennovex.yongswipe.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtil {

    //是否为debug版本（debuggable标志）
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
