/*
 * Checks the record store: adding a fileID that already exists replaces the record rather than
 * adding a second one, searchAll reflects that, and delByID and delAll remove one record or all of
 * them.
 */
package com.zennovex.yongswipe.Bean.SQL;

import com.zennovex.yongswipe.AppTestBase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FileBeanSqlUtilTest extends AppTestBase {

    @Test
    public void addReplacesByFileIDAndDeletesOneOrAll() {
        FileBeanSqlUtil sql = FileBeanSqlUtil.getInstance();
        // Starts from an empty store so the counts below hold.
        sql.delAll();
        sql.add(new FileBean(null, "1", "", "一", "txt", "a", "", ""));
        sql.add(new FileBean(null, "2", "", "二", "img", "[]", "", ""));
        sql.add(new FileBean(null, "1", "", "一", "txt", "b", "", ""));
        List<FileBean> all = sql.searchAll();
        assertEquals(2, all.size());
        // After "1" is replaced, "2" comes first, so the replacement takes a new place in
        // searchAll's order instead of keeping the old one.
        assertEquals("2", all.get(0).getFileID());
        assertEquals("b", sql.searchByID("1").getJson());

        sql.delByID("1");
        assertNull(sql.searchByID("1"));
        assertEquals("二", sql.searchByID("2").getFileName());
        sql.delAll();
        assertTrue(sql.searchAll().isEmpty());
    }
}
