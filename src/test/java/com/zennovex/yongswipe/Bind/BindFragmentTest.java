/*
 * Tests the float ball settings tab (id_menu_setting, which shows BindFragment). The switch and
 * the row around it toggle the stored flag, the ball window and the gesture list, but only when
 * overlay permission is granted. Five gesture rows are bound through FloatEditActivity and stored
 * as JSON under DataUtil direct-data keys. The tests also cover the ball size setting and the
 * ClickNoticBean refresh. Setup keeps the activity controller, so tests can pause and resume to
 * make the fragment reread stored bindings.
 */
package com.zennovex.yongswipe.Bind;

import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.zennovex.yongswipe.Activity.MainActivity;
import com.zennovex.yongswipe.AppTestBase;
import com.zennovex.yongswipe.Bean.ClickNoticBean;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BindFragmentTest extends AppTestBase {

    /**
     * Kept so tests can pause and resume the activity.
     */
    private ActivityController<MainActivity> mMain;
    private MainActivity mActivity;
    private SwitchCompat mSwitch;
    private ListView mList;

    @Before
    public void openSettingsTab() {
        YYFloatButton.hide(); // the ball is static: one left by an earlier test would block show()
        debugBuild();
        // debugBuild must come before this, or MainActivity exits on start.
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mMain.get();
        ((BottomNavigationView) mActivity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        // Runs the tab's fragment transaction so the switch and list exist before they are looked
        // up.
        idle();
        mSwitch = mActivity.findViewById(R.id.id_float_switch);
        mList = mActivity.findViewById(R.id.id_float_listview);
    }

    private View row(int i) {
        // Builds a fresh row view each time, so it reflects the adapter's current data.
        return mList.getAdapter().getView(i, null, mList);
    }

    private View ball() {
        // The ball is taken to be the window whose view class is exactly View; the last match
        // wins, and null means no ball.
        View ball = null;
        for (View v : windows()) {
            ball = v.getClass() == View.class ? v : ball;
        }
        return ball;
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void showsTheSwitchOffAndFiveUnboundGestures() {
        assertTrue(mSwitch.isShown());
        assertFalse(mSwitch.isChecked());
        // The row order is tap, left swipe, right swipe, up swipe, down swipe.
        String[] names = {"点击悬浮球", "左滑悬浮球", "右滑悬浮球", "上滑悬浮球", "下滑悬浮球"};
        assertEquals(5, mList.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            View row = row(i);
            assertEquals(names[i], text(row, R.id.id_name).getText());
            assertEquals(mActivity.getString(R.string.not_edit), text(row, R.id.id_action_name).getText());
            // Unbound rows show the not_edit text in red.
            assertEquals(Color.RED, text(row, R.id.id_action_name).getCurrentTextColor());
        }
    }

    @Test
    public void switchOrRowWithoutOverlayPermissionStaysOffAndAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        // The switch and its surrounding row must behave the same way.
        for (View tapped : new View[]{mSwitch, mActivity.findViewById(R.id.id_float_layout)}) {
            tapped.performClick();
            idle();
            assertFalse(mSwitch.isChecked());
            // Without permission, a tap opens the overlay permission settings and shows a toast,
            // and it stores and shows nothing.
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先打开悬浮球权限"));
            assertFalse(DataUtil.getShowFloatButton(app));
            assertNull(ball());
        }
    }

    /**
     * These four pieces of state must agree: the switch, the stored flag, a ball window, and the
     * list being visible when on and gone when off.
     */
    private void assertOn(boolean on) {
        assertEquals(on, mSwitch.isChecked());
        assertEquals(on, DataUtil.getShowFloatButton(app));
        assertEquals(on, ball() != null);
        assertEquals(on ? View.VISIBLE : View.GONE, mList.getVisibility());
    }

    @Test
    public void switchShowsAndHidesTheBall() {
        ShadowSettings.setCanDrawOverlays(true);
        mSwitch.performClick();
        assertOn(true);
        mSwitch.performClick();
        assertOn(false);
    }

    @Test
    public void rowAroundTheSwitchTogglesTheSame() {
        ShadowSettings.setCanDrawOverlays(true);
        View layout = mActivity.findViewById(R.id.id_float_layout);
        layout.performClick();
        assertOn(true);
        layout.performClick();
        assertOn(false);
    }

    @Test
    public void editBindsAnActionAndClearUnbindsIt() {
        // Row 1 is the left swipe; tapping it starts the editor with the gesture name as the
        // title.
        row(1).performClick();
        Intent intent = next(mActivity, FloatEditActivity.class);
        FloatEditActivity edit = start(FloatEditActivity.class, intent);
        ViewGroup bar = edit.findViewById(R.id.id_title_bar);
        assertEquals("左滑悬浮球", ((TextView) bar.getChildAt(1)).getText());
        ListView actions = edit.findViewById(R.id.id_listview);
        // Picking action row 0 stores JSON containing CLICK under B_FLOAT_LEFT and closes the
        // editor.
        actions.performItemClick(actions.getAdapter().getView(0, null, actions), 0, 0);
        assertTrue(edit.isFinishing());
        assertTrue(DataUtil.getDirectData(app, "B_FLOAT_LEFT").contains("CLICK"));

        // Pause and resume make the fragment reload the binding, which is shown in the accent
        // colour with its detail line.
        mMain.pause().resume();
        View row = row(1);
        TextView name = text(row, R.id.id_action_name);
        assertEquals("点击", name.getText());
        assertEquals(mActivity.getColor(R.color.colorAccent), name.getCurrentTextColor());
        assertEquals(View.VISIBLE, text(row, R.id.id_action_detail).getVisibility());

        // The clear button empties the key, shows a toast and returns the row to not_edit.
        row.findViewById(R.id.id_action_clear).performClick();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("", DataUtil.getDirectData(app, "B_FLOAT_LEFT"));
        assertEquals(mActivity.getString(R.string.not_edit), text(row(1), R.id.id_action_name).getText());
    }

    @Test
    public void storedBindingsReadBackWithAndWithoutDetail() {
        // A binding is JSON with actionType and actionName and optional x and y. Row 3 (up) shows
        // "X:10,Y:20" from x and y, and row 4 (down) has none, so its detail line is hidden.
        DataUtil.setDirectData(app, "B_FLOAT_UP", "{\"actionType\":\"CLICK\",\"actionName\":\"点击\",\"x\":10,\"y\":20}");
        DataUtil.setDirectData(app, "B_FLOAT_DOWN", "{\"actionType\":\"BACK\",\"actionName\":\"返回\"}");
        mMain.pause().resume();
        assertEquals("X:10,Y:20", text(row(3), R.id.id_action_detail).getText());
        assertEquals("返回", text(row(4), R.id.id_action_name).getText());
        assertEquals(View.GONE, text(row(4), R.id.id_action_detail).getVisibility());
    }

    @Test
    public void menuOpensSizeSettingThatIsStoredAndApplied() {
        ShadowSettings.setCanDrawOverlays(true);
        // The ball must be showing so that its width can be compared.
        mSwitch.performClick();
        // Title-bar word 2 opens BindSettingActivity.
        tapTitleBar(mActivity.findViewById(R.id.id_title_bar), 2);
        BindSettingActivity setting = start(BindSettingActivity.class, next(mActivity, BindSettingActivity.class));
        int before = ball().getLayoutParams().width;
        ((SeekBar) setting.findViewById(R.id.id_seekbar)).setProgress(100);
        // Progress 100 is stored as the float point value and widens the ball at once.
        idle();
        assertEquals(100, DataUtil.getFloatPoint(app));
        assertTrue(ball().getLayoutParams().width > before);
    }

    @Test
    public void clickNoticReReadsTheStoredFlagUntilTheTabIsLeft() {
        // Sets the flag directly, without the switch; ClickNoticBean makes the fragment read it
        // again and check the switch.
        DataUtil.setShowFloatButton(app, true);
        EventBus.getDefault().post(new ClickNoticBean());
        assertTrue(mSwitch.isChecked());
        // The fragment is held before leaving the tab, so its EventBus registration can be checked
        // afterwards.
        Object bind = mActivity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        ((BottomNavigationView) mActivity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_auto);
        idle();
        assertFalse(EventBus.getDefault().isRegistered(bind));
    }
}
