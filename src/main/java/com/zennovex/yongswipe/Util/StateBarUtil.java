/*
 * Lets an Activity draw its content under a transparent status bar, and reports the bar's height
 * so layouts can leave room for it.
 */
package com.zennovex.yongswipe.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StateBarUtil {

    /**
     * Transparent status bar; the content is laid out under it (callers add the bar's height as
     * a top margin).
     */
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would keep the colour set below from taking effect, so it is
        // cleared and the window is set to draw the system bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN places content under the bar; LAYOUT_STABLE keeps the insets steady
        // when the bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    //状态栏高度，取不到时为0
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen by name at run time; an id of 0 means it was not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
