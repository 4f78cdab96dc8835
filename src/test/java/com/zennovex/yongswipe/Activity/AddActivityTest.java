/*
 * Robolectric tests for the screen that builds an automation: icon choice, repeat count, name, and
 * actions picked by tapping a draggable aim overlay window. TempData carries the automation being
 * built between the screen and the overlay, so it is reset before every test, and some tests fill
 * it before starting the activity. Saving goes through the title bar's third item and must add
 * exactly one AutoBean record, which the tests read back to check its name, icon, repeat count and
 * actions.
 */
package com.zennovex.yongswipe.Activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennovex.yongswipe.AppTestBase;
import com.zennovex.yongswipe.AutoUtils.TempData;
import com.zennovex.yongswipe.Bean.SQL.ActionBean;
import com.zennovex.yongswipe.Bean.SQL.AutoBean;
import com.zennovex.yongswipe.Bean.SQL.AutoBeanSqlUtil;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.DataUtil;
import com.zennovex.yongswipe.Util.ImgUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AddActivityTest extends AppTestBase {

    @Before
    public void resetTempData() {
        // Resets the shared static fields so a value left by one test cannot leak into the next;
        // overlays are allowed and the add tip is marked done so most tests reach the aim window
        // directly.
        TempData.mAutoID = "auto1";
        TempData.mAutoName = "";
        TempData.mAutoIconString = "";
        TempData.mRepeat = 1;
        TempData.mActionList = new ArrayList<>();
        ShadowSettings.setCanDrawOverlays(true);
        DataUtil.setAddTip(app, true);
    }

    /**
     * Sends one touch event at view-local (x, y), with down time, event time and meta state all 0,
     * then calls idle.
     */
    private static void touch(View aim, int action, float x, float y) {
        aim.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    /** Taps the aim window and chooses action {@code which} (0 click, 1 back). */
    private static void tapAim(View aim, int which) {
        // A down and an up at the same point with no move counts as a tap, which opens the action
        // choice list.
        touch(aim, MotionEvent.ACTION_DOWN, 5, 5);
        touch(aim, MotionEvent.ACTION_UP, 5, 5);
        // The choice list is an AlertDialog, so its shadow picks the item by index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idle();
    }

    /**
     * Clicks the view, then picks item which from the AlertDialog the click opens.
     */
    private static void choose(View view, int which) {
        view.performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idle();
    }

    private static AutoBean save(AddActivity add) {
        // The count is taken before saving so the new record can be read at index before, which
        // assumes searchAll returns rows in insertion order.
        int before = AutoBeanSqlUtil.getInstance().searchAll().size();
        tapTitleBar(add.findViewById(R.id.id_title_bar), 2);
        List<AutoBean> all = AutoBeanSqlUtil.getInstance().searchAll();
        assertEquals(before + 1, all.size());
        return all.get(before);
    }

    @Test
    public void savesTwoAimedActionsWithDefaultNameThenOpensMain() {
        ActivityController<AddActivity> c = Robolectric.buildActivity(AddActivity.class).setup();
        AddActivity add = c.get();
        add.findViewById(R.id.auto_icon).performClick();
        idle();
        // Opens the icon menu's third row and picks item 0 from the chooser it raises.
        choose(((LinearLayout) dialog().findViewById(R.id.id_menu_layout)).getChildAt(2), 0);
        // Repeat choice 1 is unlimited, which is shown as text and stored as -1.
        choose(add.findViewById(R.id.id_repeat), 1);
        assertEquals("无限", ((TextView) add.findViewById(R.id.id_repeat)).getText().toString());

        add.findViewById(R.id.id_add_action).performClick();
        // The aim overlay is taken to be the most recently added window.
        View aim = windows().get(windows().size() - 1);
        // The activity is paused while the overlay is used and resumed afterwards; both actions
        // must appear in the list once it resumes.
        c.pause();
        tapAim(aim, 0);
        tapAim(aim, 1);
        c.resume();
        idle();
        RecyclerView list = add.findViewById(R.id.id_action_listview);
        assertEquals(2, list.getChildCount());
        // A click action's remark starts with its X coordinate, while a back action is shown by
        // its name.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.id_remark)).getText().toString().startsWith("X:"));
        assertEquals("返回", ((TextView) list.getChildAt(1).findViewById(R.id.id_name)).getText().toString());

        AutoBean saved = save(add);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // An empty name is replaced by a default prefix followed by the current time in yyyy-MM-dd
        // HH:mm:ss form.
        assertTrue(saved.getAutoName().matches("新动作\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(TempData.mAutoIconString, saved.getAutoIcon());
        // The stored icon must decode to an image 100 pixels wide.
        assertEquals(100, ImgUtil.stringToBitMap(saved.getAutoIcon()).getWidth());
        assertEquals(-1, saved.getRepeat());
        assertEquals("CLICK", saved.getActionList().get(0).getActionType());
        assertEquals("BACK", saved.getActionList().get(1).getActionType());
        // Neither chosen action sets the flag, so isAs stays false; compare the test where one
        // action does set it.
        assertFalse(saved.isAs());
        // Saving must also remove the aim overlay.
        assertFalse(windows().contains(aim));
        next(add, MainActivity.class);
        assertTrue(add.isFinishing());
    }

    @Test
    public void photoTakenForTheIconIsCroppedToIt() throws Exception {
        // Puts a 300x200 PNG into DCIM/Camera and grants the camera permission before the activity
        // starts, so the icon menu's first row has a photo to use.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "shot.png"))) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AddActivity add = start(AddActivity.class, null);
        add.findViewById(R.id.auto_icon).performClick();
        idle();
        ((LinearLayout) dialog().findViewById(R.id.id_menu_layout)).getChildAt(0).performClick();
        idle();
        // The non-square photo must come back as a 100x100 icon, so it is both cropped and scaled.
        Bitmap icon = ImgUtil.stringToBitMap(TempData.mAutoIconString);
        assertEquals(100, icon.getWidth());
        assertEquals(100, icon.getHeight());
    }

    @Test
    public void noActionIsRefusedAndNothingStored() {
        AddActivity add = start(AddActivity.class, null);
        int before = AutoBeanSqlUtil.getInstance().searchAll().size();
        // With no actions in TempData, save is refused: a toast only, no new record, and the
        // screen stays open.
        tapTitleBar(add.findViewById(R.id.id_title_bar), 2);
        assertEquals("您还没添加动作哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AutoBeanSqlUtil.getInstance().searchAll().size());
        assertFalse(add.isFinishing());
    }

    @Test
    public void typedNameKeptAndAnyActionAsMakesItAs() {
        // The second action's flag is true, which alone is enough to make the saved record's isAs
        // true.
        TempData.mActionList.add(new ActionBean("CLICK", "点击", false, 1, 2));
        TempData.mActionList.add(new ActionBean("BACK", "返回", true, 0, 0));
        AddActivity add = start(AddActivity.class, null);
        ((EditText) add.findViewById(R.id.id_edit_name)).setText("我的动作");
        // A typed name is kept instead of the time-based default.
        AutoBean saved = save(add);
        assertEquals("我的动作", saved.getAutoName());
        assertTrue(saved.isAs());
    }

    @Test
    public void unlimitedRepeatShownAsWordsAndCustomEntriesAreNumbers() {
        // -1 means unlimited and must already show as text when the screen loads.
        TempData.mRepeat = -1;
        AddActivity add = start(AddActivity.class, null);
        TextView repeat = add.findViewById(R.id.id_repeat);
        assertEquals("无限", repeat.getText().toString());
        // Choice 2 opens a number box; 5 is accepted first, then x fails to parse and ends as 0,
        // so bad input gives 0 instead of keeping the previous 5.
        for (String entry : new String[]{"5", "x"}) {
            choose(repeat, 2);
            ((EditText) dialog().findViewById(R.id.id_edit)).setText(entry);
            click(dialog(), R.id.tv_sure);
        }
        assertEquals(0, TempData.mRepeat);
        assertEquals("0", repeat.getText().toString());
    }

    @Test
    public void addActionNeedsOverlayThenTipOnceThenAimAddsAtItsPoint() {
        // Starts without overlay permission and with the add tip not yet dismissed.
        ShadowSettings.setCanDrawOverlays(false);
        DataUtil.setAddTip(app, false);
        AddActivity add = start(AddActivity.class, null);
        View addAction = add.findViewById(R.id.id_add_action);
        addAction.performClick();
        // Without permission, a toast appears and the system overlay settings screen is requested.
        assertEquals("请先打开悬浮权限！", ShadowToast.getTextOfLatestToast());
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(app).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        int shown = windows().size();
        addAction.performClick();
        // Cancelling the tip marks it as seen, and the aim window is then added.
        click(dialog(), R.id.tv_cancel);
        assertTrue(DataUtil.getAddTip(app));
        // The aim window is the first one added after the count taken above.
        View aim = windows().get(shown);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) aim.getLayoutParams();
        // Computed before the drag as the window's starting centre plus the 100, 50 drag; e.g.
        // lp.x 200 and width 80 give 200 + 40 + 100 = 340.
        int x = lp.x + lp.width / 2 + 100, y = lp.y + lp.height / 2 + 50;
        touch(aim, MotionEvent.ACTION_DOWN, 0, 0);
        touch(aim, MotionEvent.ACTION_MOVE, 100, 50);
        touch(aim, MotionEvent.ACTION_UP, 100, 50);
        // A press that moves before it is released drags the window and adds no action.
        assertTrue(TempData.mActionList.isEmpty());
        tapAim(aim, 0);
        assertEquals(1, TempData.mActionList.size());
        assertEquals(x, TempData.mActionList.get(0).getX());
        assertEquals(y, TempData.mActionList.get(0).getY());

        // Title item 0 asks for confirmation; cancel keeps the screen open, while sure finishes it
        // and removes the overlay.
        tapTitleBar(add.findViewById(R.id.id_title_bar), 0);
        click(dialog(), R.id.tv_cancel);
        assertFalse(add.isFinishing());
        tapTitleBar(add.findViewById(R.id.id_title_bar), 0);
        click(dialog(), R.id.tv_sure);
        assertTrue(add.isFinishing());
        assertFalse(windows().contains(aim));
    }
}
