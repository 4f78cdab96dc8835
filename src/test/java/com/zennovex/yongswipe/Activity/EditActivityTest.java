/*
 * Robolectric test of the text editor. It loads a stored file record by fileID; leaving through
 * the first title item throws the edits away, while the third saves them into the same record.
 */
package com.zennovex.yongswipe.Activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zennovex.yongswipe.AppTestBase;
import com.zennovex.yongswipe.Bean.SQL.FileBean;
import com.zennovex.yongswipe.Bean.SQL.FileBeanSqlUtil;
import com.zennovex.yongswipe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EditActivityTest extends AppTestBase {

    /**
     * Opens the editor on record e, checks that it shows the stored text, types new text and
     * leaves through title item word; every exit must finish the activity.
     */
    private EditActivity edit(String text, int word) {
        Intent intent = new Intent().putExtra("fileID", "e");
        EditActivity editor = start(EditActivity.class, intent);
        EditText content = editor.findViewById(R.id.id_edit_content);
        assertEquals("旧文", content.getText().toString());
        content.setText(text);
        tapTitleBar(editor.findViewById(R.id.id_title_bar), word);
        assertTrue(editor.isFinishing());
        return editor;
    }

    @Test
    public void backKeepsTheTextAndTheMenuSavesIntoTheSameRecord() {
        FileBeanSqlUtil sql = FileBeanSqlUtil.getInstance();
        // The table is emptied first, so a count of one afterwards proves that saving updated the
        // record instead of adding another.
        sql.delAll();
        sql.add(new FileBean(null, "e", "", "文", "txt", "旧文", "", ""));
        edit("丢弃", 0);
        edit("新文", 2);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sql.searchAll().size());
        // The reading screen shows the saved text, which confirms it reached storage.
        ReadingActivity reader = start(ReadingActivity.class, new Intent().putExtra("fileID", "e"));
        assertEquals("新文", ((TextView) reader.findViewById(R.id.content_text)).getText().toString());
    }
}
