package com.zennovex.yongswipe.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The history records (FileBean) in SQLite, one row per fileID. initDbHelp before use.
 */
public class FileBeanSqlUtil {
    private static final String DB_NAME = "file_bean.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "file_bean";

    private static FileBeanSqlUtil instance;
    private DbHelper mDbHelper;

    public static FileBeanSqlUtil getInstance() {
        if (instance == null) {
            instance = new FileBeanSqlUtil();
        }
        return instance;
    }

    public void initDbHelp(Context context) {
        mDbHelper = new DbHelper(context.getApplicationContext());
    }

    /**
     * Inserts the record, or replaces the one with the same fileID (it keeps its place in the
     * list).
     */
    public void add(FileBean bean) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("fileID", bean.getFileID());
        values.put("groupID", bean.getGroupID());
        values.put("fileName", bean.getFileName());
        values.put("filetype", bean.getFiletype());
        values.put("json", bean.getJson());
        values.put("remark", bean.getRemark());
        values.put("time", bean.getTime());
        int rows = db.update(TABLE, values, "fileID = ?", new String[]{bean.getFileID()});
        if (rows == 0) {
            db.insert(TABLE, null, values);
        }
    }

    //按fileID查询，没有时返回null
    public FileBean searchByID(String fileID) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, null, "fileID = ?", new String[]{fileID}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return read(cursor);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    //全部记录，最新的在前
    public List<FileBean> searchAll() {
        List<FileBean> list = new ArrayList<>();
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void delByID(String fileID) {
        mDbHelper.getWritableDatabase().delete(TABLE, "fileID = ?", new String[]{fileID});
    }

    public void delAll() {
        mDbHelper.getWritableDatabase().delete(TABLE, null, null);
    }

    private FileBean read(Cursor cursor) {
        return new FileBean(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                cursor.getString(cursor.getColumnIndexOrThrow("fileID")),
                cursor.getString(cursor.getColumnIndexOrThrow("groupID")),
                cursor.getString(cursor.getColumnIndexOrThrow("fileName")),
                cursor.getString(cursor.getColumnIndexOrThrow("filetype")),
                cursor.getString(cursor.getColumnIndexOrThrow("json")),
                cursor.getString(cursor.getColumnIndexOrThrow("remark")),
                cursor.getString(cursor.getColumnIndexOrThrow("time")));
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "fileID TEXT UNIQUE, "
                    + "groupID TEXT, "
                    + "fileName TEXT, "
                    + "filetype TEXT, "
                    + "json TEXT, "
                    + "remark TEXT, "
                    + "time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
