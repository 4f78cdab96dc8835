/*
 * Opens another screen of the app by starting an explicit Intent from the given Activity.
 */
package com.zennovex.yongswipe.Util;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtil {

    //跳转到指定页面
    public static void skipActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
