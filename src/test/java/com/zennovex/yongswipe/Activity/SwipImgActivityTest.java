/*
 * Tests of the image slideshow. The record's json is a list of three paths, and only the first is
 * a real file. The pager advances on a timer and wraps around. The indicator dots, the speed popup
 * and the direction buttons change it. waitFor moves the virtual clock forward and then checks the
 * page. Time builds up across calls, so each expected page depends on all earlier waits.
 */
package com.zennovex.yongswipe.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zennovex.yongswipe.AppTestBase;
import com.zennovex.yongswipe.Bean.SQL.FileBean;
import com.zennovex.yongswipe.Bean.SQL.FileBeanSqlUtil;
import com.zennovex.yongswipe.R;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

public class SwipImgActivityTest extends AppTestBase {

    /**
     * Set by open and shared by the helpers.
     */
    private SwipImgActivity mViewer;
    private ViewPager mPager;

    private void open() throws Exception {
        File jpg = new File(app.getFilesDir(), "a.jpg");
        FileOutputStream out = new FileOutputStream(jpg);
        // Writes a real 40x30 JPEG so page 0 decodes into a BitmapDrawable; the two missing paths
        // fall back to the icon resource.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The File's string form is its full path, placed in a JSON array of strings.
        String json = "[\"" + jpg + "\",\"/none/b.jpg\",\"/none/c.jpg\"]";
        FileBeanSqlUtil.getInstance().add(new FileBean(null, "s", "", "图", "img", json, "", ""));
        mViewer = start(SwipImgActivity.class, new Intent().putExtra("fileID", "s"));
        mPager = mViewer.findViewById(R.id.view_pager);
    }

    private void waitFor(int ms, int page) {
        shadowMainLooper().idleFor(Duration.ofMillis(ms));
        assertEquals(page, mPager.getCurrentItem());
    }

    private int img(int id) {
        return shadowOf(((ImageView) mViewer.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesAdvanceWithDotsAndTheSpeedMenu() throws Exception {
        open();
        assertEquals(3, mPager.getAdapter().getCount());
        assertTrue(((ImageView) mPager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        assertEquals(R.drawable.icon, shadowOf(((ImageView) mPager.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // With the default timing the page is still 0 at 1900 ms and turns to 1 at 2000 ms.
        waitFor(1900, 0);
        waitFor(100, 1);
        LinearLayout dots = mViewer.findViewById(R.id.indicator_container);
        // The dot at the current page is the active drawable, and the others are inactive.
        assertEquals(R.drawable.indicator_dot_active, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.indicator_dot_inactive, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // Two more 2-second steps reach page 2 and then wrap to 0.
        waitFor(2000, 2);
        waitFor(2000, 0);

        // After popup row 0 the page stays at 0 for a full 5 seconds.
        mViewer.findViewById(R.id.more_btn).performClick();
        selectPopup(0);
        waitFor(5000, 0);
        mViewer.findViewById(R.id.more_btn).performClick();
        // After row 1 the next turn comes at 4000 ms: still 0 at 3900, then 1 at 4000.
        selectPopup(1);
        waitFor(3900, 0);
        waitFor(100, 1);
        mViewer.findViewById(R.id.more_btn).performClick();
        // Row 4 turns the page within 800 ms.
        selectPopup(4);
        waitFor(800, 2);
    }

    @Test
    public void directionButtonsWrapBothWays() throws Exception {
        open();
        // The first right tap lights right, dims left, and makes pages run backward, wrapping from
        // 0 to the last page: 0, 2, 1.
        mViewer.findViewById(R.id.right_btn).performClick();
        assertEquals(R.drawable.s_right_on, img(R.id.right_btn));
        assertEquals(R.drawable.s_left_off, img(R.id.left_btn));
        waitFor(2000, 2);
        waitFor(2000, 1);
        // The next right tap shows left as on, and the page then stays at 1 for 5 seconds; the
        // first left tap that follows also leaves it at 1.
        mViewer.findViewById(R.id.right_btn).performClick();
        assertEquals(R.drawable.s_left_on, img(R.id.left_btn));
        waitFor(5000, 1);
        mViewer.findViewById(R.id.left_btn).performClick();
        assertEquals(R.drawable.s_right_on, img(R.id.right_btn));
        waitFor(5000, 1);
        // A second left tap moves forward again, wrapping from 2 to 0.
        mViewer.findViewById(R.id.left_btn).performClick();
        assertEquals(R.drawable.s_left_on, img(R.id.left_btn));
        waitFor(2000, 2);
        waitFor(2000, 0);
    }
}
