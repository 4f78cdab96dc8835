/*
 * Tests of the text reader, opened on a stored txt record by its fileID. The down and up buttons
 * toggle auto-scroll, which is measured by advancing the main looper's virtual clock. The settings
 * dialog (font size seek bar, speed buttons, background buttons) takes effect at once, and the
 * choices carry over to the next reader. The helpers read the resource an image button was drawn
 * from, open the settings dialog and read the scroll view's background colour.
 */
package com.zennovex.yongswipe.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennovex.yongswipe.AppTestBase;
import com.zennovex.yongswipe.Bean.SQL.FileBean;
import com.zennovex.yongswipe.Bean.SQL.FileBeanSqlUtil;
import com.zennovex.yongswipe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

public class ReadingActivityTest extends AppTestBase {

    private ReadingActivity open() {
        // Stores record "r", titled "书", whose content is 500 short lines, which is long enough to
        // scroll.
        FileBeanSqlUtil.getInstance().add(new FileBean(null, "r", "", "书", "txt", "行\n".repeat(500), "", ""));
        return start(ReadingActivity.class, new Intent().putExtra("fileID", "r"));
    }

    private static int img(ReadingActivity a, int id) {
        // Gets the drawable's source resource id through the Robolectric shadow, so tests compare
        // on/off icons by resource.
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static AlertDialog settings(ReadingActivity a) {
        // The more button opens the settings as an AlertDialog, taken as the latest one shown.
        a.findViewById(R.id.more_btn).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static int bg(ReadingActivity a) {
        // Assumes the scroll view's background is a plain ColorDrawable.
        return ((ColorDrawable) a.findViewById(R.id.scroll_view).getBackground()).getColor();
    }

    @Test
    public void togglesAndSettingsApplyAtOnce() {
        ReadingActivity reader = open();
        TextView content = reader.findViewById(R.id.content_text);
        ScrollView scroll = reader.findViewById(R.id.scroll_view);
        assertEquals("书", ((TextView) reader.findViewById(R.id.title_text)).getText().toString());
        // Auto-scroll down is on as soon as the reader opens, so one second of virtual time moves
        // the view down.
        assertEquals(R.drawable.bt_down_on, img(reader, R.id.down_btn));
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        int y = scroll.getScrollY();
        assertTrue(y > 0);
        // Tapping down stops it: after another second the position is unchanged and the icon shows
        // off.
        reader.findViewById(R.id.down_btn).performClick();
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals(y, scroll.getScrollY());
        assertEquals(R.drawable.bt_down_off, img(reader, R.id.down_btn));
        // Up scrolls back toward the top, so 700 ms is enough to land above y; a second tap turns
        // it off.
        reader.findViewById(R.id.up_btn).performClick();
        shadowMainLooper().idleFor(Duration.ofMillis(700));
        assertTrue(scroll.getScrollY() < y);
        assertEquals(R.drawable.bt_up_on, img(reader, R.id.up_btn));
        reader.findViewById(R.id.up_btn).performClick();
        assertEquals(R.drawable.bt_up_off, img(reader, R.id.up_btn));

        AlertDialog dialog = settings(reader);
        float size = content.getTextSize();
        SeekBar seek = dialog.findViewById(R.id.font_size_seekbar);
        // One right-arrow key step moves the seek bar, and the text size must change at once by
        // more than the 0.1 tolerance.
        seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertNotEquals(size, content.getTextSize(), 0.1);
        Button slow = dialog.findViewById(R.id.btn_speed_slow);
        slow.performClick();
        // The chosen speed button is marked by white text.
        assertEquals(0xFFFFFFFF, slow.getCurrentTextColor());
        // The white background button sets the read2 background and the tt2 text colour together.
        dialog.findViewById(R.id.btn_bg_white).performClick();
        assertEquals(reader.getColor(R.color.read2), bg(reader));
        assertEquals(reader.getColor(R.color.tt2), content.getCurrentTextColor());
    }

    @Test
    public void settingsStayForTheNextReader() {
        ReadingActivity first = open();
        AlertDialog dialog = settings(first);
        SeekBar seek = dialog.findViewById(R.id.font_size_seekbar);
        // Makes all three kinds of choice in the first reader: font one step smaller, quick speed,
        // green background.
        seek.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        dialog.findViewById(R.id.btn_speed_quick).performClick();
        dialog.findViewById(R.id.btn_bg_green).performClick();
        float size = ((TextView) first.findViewById(R.id.content_text)).getTextSize();

        // A second reader on the same record starts with the stored size and the read7 background.
        ReadingActivity next = open();
        assertEquals(size, ((TextView) next.findViewById(R.id.content_text)).getTextSize(), 0.1);
        assertEquals(next.getColor(R.color.read7), bg(next));
        dialog = settings(next);
        // Reopening the dialog restores the seek position and the white text on the quick button.
        assertEquals(seek.getProgress(), ((SeekBar) dialog.findViewById(R.id.font_size_seekbar)).getProgress());
        assertEquals(0xFFFFFFFF, ((Button) dialog.findViewById(R.id.btn_speed_quick)).getCurrentTextColor());
        // Lets the dialog lay out so that the buttons have a non-zero size for the bitmap below.
        idle();
        Button green = dialog.findViewById(R.id.btn_bg_green);
        // Renders the green button off screen and checks its centre pixel, so the swatch's drawn
        // colour is tested, not just its state.
        Bitmap swatch = Bitmap.createBitmap(green.getWidth(), green.getHeight(), Bitmap.Config.ARGB_8888);
        green.draw(new Canvas(swatch));
        assertEquals(0xFFBBF0CC, swatch.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2));
    }
}
