/*
 * Tests the history tab (id_menu_bind, which shows HistoryFragment). It lists stored records
 * newest first, deletes one through a row popup and a confirm dialog, and clears all of them
 * through the title-bar menu, after which the empty view replaces the list. Each row's type sets
 * its icon and the screen it opens, and only txt records can be edited. The list is read again
 * when the tab is entered, so records added while another tab shows appear on return.
 */
package com.zennovex.yongswipe.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennovex.yongswipe.Activity.EditActivity;
import com.zennovex.yongswipe.Activity.MainActivity;
import com.zennovex.yongswipe.Activity.ReadingActivity;
import com.zennovex.yongswipe.Activity.SwipImgActivity;
import com.zennovex.yongswipe.AppTestBase;
import com.zennovex.yongswipe.Bean.SQL.FileBean;
import com.zennovex.yongswipe.Bean.SQL.FileBeanSqlUtil;
import com.zennovex.yongswipe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HistoryFragmentTest extends AppTestBase {

    private final FileBeanSqlUtil mSql = FileBeanSqlUtil.getInstance();
    private MainActivity mMain;

    private void add(String id, String type) {
        // Each record is named id.type and has an empty JSON list.
        mSql.add(new FileBean(null, id, "", id + "." + type, type, "[]", "", ""));
    }

    /**
     * Taps a tab and returns the list view in the layout now shown.
     */
    private ListView tab(int id) {
        mMain.findViewById(id).performClick();
        idle();
        return mMain.findViewById(R.id.id_listview);
    }

    private ListView historyTab() {
        // Needed so MainActivity does not exit on start.
        debugBuild();
        mMain = start(MainActivity.class, null);
        return tab(R.id.id_menu_bind);
    }

    private View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void listShowsRecordsDeletesOneAndClearsAll() {
        mSql.delAll();
        add("a", "txt");
        ListView list = historyTab();
        assertEquals(1, list.getAdapter().getCount());
        tab(R.id.id_menu_auto);
        add("b", "img");
        add("c", "pdf");
        list = tab(R.id.id_menu_bind);
        // Records come newest first, so the list runs c, b, a with "c.pdf" on top.
        assertEquals("c.pdf", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());

        // Row 1 is "b": popup row 1 asks to delete, and cancelling keeps all three records.
        row(list, 1).findViewById(R.id.bt_more).performClick();
        selectPopup(1);
        click(dialog(), R.id.tv_cancel);
        assertEquals(3, mSql.searchAll().size());
        row(list, 1).findViewById(R.id.bt_more).performClick();
        selectPopup(1);
        click(dialog(), R.id.tv_sure);
        assertNull(mSql.searchByID("b"));
        assertEquals(2, list.getAdapter().getCount());

        // Title menu row 0 clears everything after confirmation, which shows the empty view and
        // hides the list.
        tapTitleBar(mMain.findViewById(R.id.id_title_bar), 2);
        selectPopup(0);
        click(dialog(), R.id.tv_sure);
        assertEquals(0, mSql.searchAll().size());
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.id_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void eachTypeHasItsIconOpenAndEdit() {
        mSql.delAll();
        add("p", "pdf");
        add("i", "img");
        add("t", "txt");
        ListView list = historyTab();
        // Newest first gives t, i, p: txt opens ReadingActivity, while img and pdf both open
        // SwipImgActivity.
        int[] icons = {R.drawable.input_txt, R.drawable.input_png, R.drawable.input_pdf};
        Class<?>[] opens = {ReadingActivity.class, SwipImgActivity.class, SwipImgActivity.class};
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            ImageView icon = row.findViewById(R.id.id_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            row.findViewById(R.id.bt_start).performClick();
            // "tip".charAt(i) is the fileID expected for row i.
            assertEquals("tip".charAt(i) + "", next(mMain, opens[i]).getStringExtra("fileID"));
            row.findViewById(R.id.bt_more).performClick();
            // Popup row 0 is edit: txt opens EditActivity with its fileID, and any other type
            // shows a toast and starts nothing.
            selectPopup(0);
            if (i == 0) {
                assertEquals("t", next(mMain, EditActivity.class).getStringExtra("fileID"));
            } else {
                assertEquals("仅TXT类似支持编辑", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(mMain).getNextStartedActivity());
            }
        }
    }
}
