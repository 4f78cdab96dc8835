/*
 * Robolectric tests of the main screen: its three bottom tabs, the first-run default for the float
 * ball size, the float ball showing only once and only when both the stored flag and overlay
 * permission allow, the long press that opens a tool screen in a debug build, and exit on start
 * without the debug flag. Each test builds the activity with the AppTestBase helpers. The
 * first-run checks read values written off the main thread, so they call waitBackground first.
 */
package com.zennovex.yongswipe.Activity;

import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.zennovex.yongswipe.App.MyAppTest;
import com.zennovex.yongswipe.AppTestBase;
import com.zennovex.yongswipe.Bind.BindFragment;
import com.zennovex.yongswipe.Fragment.HistoryFragment;
import com.zennovex.yongswipe.Fragment.HomeFragment;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.BackgroundExecutor;
import com.zennovex.yongswipe.Util.DataUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * Posts a no-op task to BackgroundExecutor and blocks until it runs, failing after 5 seconds;
     * the asserts that follow read values written by background work that the activity queued when
     * it started.
     */
    private static void waitBackground() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** The fragment the frame shows, after tapping tab {@code id} (0: none). */
    private static Fragment tab(MainActivity main, int id) {
        // An id of 0 taps nothing and only reads the fragment already in the frame.
        if (id != 0) {
            main.findViewById(id).performClick();
            idle();
        }
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        // Checks that the fragment's view sits directly in the frame layout, so the tab really
        // shows it and is not just registered.
        assertEquals(main.findViewById(R.id.id_main_framelayout), shown.getView().getParent());
        return shown;
    }

    @Test
    public void threeTabsHomeFirstAndFirstRunSetsBallSizeOnce() throws Exception {
        debugBuild();
        MainActivity main = start(MainActivity.class, null);
        assertEquals(3, ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu().size());
        assertTrue(tab(main, 0) instanceof HomeFragment);
        // Tab ids do not match the fragments they show: id_menu_bind shows HistoryFragment,
        // id_menu_setting shows BindFragment, and id_menu_auto returns to HomeFragment.
        assertTrue(tab(main, R.id.id_menu_bind) instanceof HistoryFragment);
        assertTrue(tab(main, R.id.id_menu_setting) instanceof BindFragment);
        assertTrue(tab(main, R.id.id_menu_auto) instanceof HomeFragment);

        // The first run clears the first-run flag and writes a ball size of 30 to the
        // "yy_float_button" preferences.
        waitBackground();
        assertFalse(DataUtil.getFirstData(app));
        SharedPreferences ball = app.getSharedPreferences("yy_float_button", 0);
        assertEquals(30, ball.getInt("size", -1));
        // A size set to 80 survives a second start, so the default of 30 is written only on the
        // first run.
        YYFloatButton.setFloatViewSize(app, 80);
        start(MainActivity.class, null);
        waitBackground();
        assertEquals(80, ball.getInt("size", -1));
    }

    @Test
    public void floatBallShowsOnceWhenEnabledAndAllowed() {
        debugBuild();
        DataUtil.setShowFloatButton(app, true);
        start(MainActivity.class, null);
        // The flag alone is not enough: without overlay permission no ball is shown.
        assertFalse(YYFloatButton.isShowing());

        ShadowSettings.setCanDrawOverlays(true);
        // Two starts with permission must still leave exactly one overlay window.
        start(MainActivity.class, null);
        start(MainActivity.class, null);
        int balls = 0;
        for (View view : windows()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                balls++;
            }
        }
        assertEquals(1, balls);
        // The ball is static state, so it is hidden here to keep it from leaking into later tests.
        YYFloatButton.hide();
    }

    @Test
    public void debugLongPressOpensToolScreenWhoseBackCloses() {
        debugBuild();
        MainActivity main = start(MainActivity.class, null);
        // In a debug build a long press on the navigation bar starts yzautoToolActivity001, and
        // next checks that class.
        main.findViewById(R.id.navigation).performLongClick();
        yzautoToolActivity001 tool = start(yzautoToolActivity001.class, next(main, yzautoToolActivity001.class));
        // Word 0 of the title bar is back, which must finish the tool screen.
        tapTitleBar(tool.findViewById(R.id.id_title_bar), 0);
        assertTrue(tool.isFinishing());
    }

    @Test
    public void releaseBuildFailsSignCheckAndExits() {
        // A one-element array lets the anonymous Runnable hand the activity back out.
        final MainActivity[] main = new MainActivity[1];
        // Without debugBuild, starting asks for System.exit(0). exitStatus refuses the exit, so
        // the test keeps running and can inspect the finishing activity.
        assertEquals(Integer.valueOf(0), MyAppTest.exitStatus(new Runnable() {
            @Override
            public void run() {
                main[0] = start(MainActivity.class, null);
            }
        }));
        assertTrue(main[0].isFinishing());
        // Once the activity is exiting, the long press starts nothing.
        main[0].findViewById(R.id.navigation).performLongClick();
        assertNull(shadowOf(main[0]).getNextStartedActivity());
    }
}
