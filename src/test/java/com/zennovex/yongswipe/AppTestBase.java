package com.zennovex.yongswipe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zennovex.yongswipe.App.MyApp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * Shared steps of the app's tests: the app after consent (MyApp.init has run), and the user's
 * taps on dialogs, popups and title bars.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected MyApp app;

    @Before
    public void initApp() {
        app = MyApp.getInstance();
        app.init();
    }

    /** A debug build: the test's own call, so the release sign check is left to its own test. */
    protected void debugBuild() {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    protected static void idle() {
        shadowMainLooper().idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity the given one started last, checked for its class. */
    protected static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Taps row {@code position} of the popup menu that shows last. */
    protected void selectPopup(int position) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView || !(view instanceof ViewGroup)) {
            return view instanceof ListView ? (ListView) view : null;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ListView list = findList(group.getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The title bar's words: 0 back, 1 title, 2 menu. */
    protected static void tapTitleBar(View titleBar, int word) {
        ((ViewGroup) titleBar).getChildAt(word).performClick();
        idle();
    }

    /** Every window shown, the ones over other apps among them. */
    protected List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }
}
