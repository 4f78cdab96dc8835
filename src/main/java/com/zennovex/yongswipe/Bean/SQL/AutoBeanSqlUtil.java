package com.zennovex.yongswipe.Bean.SQL;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennovex.yongswipe.App.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved automations in their own SQLite table. The action list is kept as one JSON column.
 */
public class AutoBeanSqlUtil {
    private static final String DB_NAME = "auto_bean.db";
    private static final String TABLE = "auto_bean";
    private static AutoBeanSqlUtil sInstance;

    private DbHelper mDbHelper;
    private Gson mGson = new Gson();

    private AutoBeanSqlUtil() {
    }

    public static synchronized AutoBeanSqlUtil getInstance() {
        if (sInstance == null) {
            sInstance = new AutoBeanSqlUtil();
        }
        return sInstance;
    }

    /**
     * Opened on first use, so callers never have to init it.
     */
    private SQLiteDatabase getDb() {
        if (mDbHelper == null) {
            mDbHelper = new DbHelper(MyApp.getContext());
        }
        return mDbHelper.getWritableDatabase();
    }

    public void add(AutoBean bean) {
        getDb().execSQL("INSERT INTO " + TABLE + " (autoID, remark1, autoName, autoIcon, remark2, remark3, remark4,"
                        + " repeat, isAs, flag1, flag2, time, imei, remark5, sortNum, executeBean, remark6, actionList,"
                        + " flag3, remark7) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{bean.getAutoID(), bean.getRemark1(), bean.getAutoName(), bean.getAutoIcon(),
                        bean.getRemark2(), bean.getRemark3(), bean.getRemark4(), bean.getRepeat(),
                        bean.isAs() ? 1 : 0, bean.isFlag1() ? 1 : 0, bean.isFlag2() ? 1 : 0, bean.getTime(),
                        bean.getImei(), bean.getRemark5(), bean.getSortNum(), bean.getExecuteBean(),
                        bean.getRemark6(), mGson.toJson(bean.getActionList()), bean.isFlag3() ? 1 : 0,
                        bean.getRemark7()});
    }

    public List<AutoBean> searchAll() {
        List<AutoBean> list = new ArrayList<>();
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE + " ORDER BY id", null);
        try {
            while (cursor.moveToNext()) {
                List<ActionBean> actionList = mGson.fromJson(getString(cursor, "actionList"),
                        new TypeToken<List<ActionBean>>() {
                        }.getType());
                list.add(new AutoBean(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        getString(cursor, "autoID"), getString(cursor, "remark1"), getString(cursor, "autoName"),
                        getString(cursor, "autoIcon"), getString(cursor, "remark2"), getString(cursor, "remark3"),
                        getString(cursor, "remark4"), getInt(cursor, "repeat"), getInt(cursor, "isAs") == 1,
                        getInt(cursor, "flag1") == 1, getInt(cursor, "flag2") == 1, getString(cursor, "time"),
                        getString(cursor, "imei"), getString(cursor, "remark5"), getInt(cursor, "sortNum"),
                        getString(cursor, "executeBean"), getString(cursor, "remark6"), actionList,
                        getInt(cursor, "flag3") == 1, getString(cursor, "remark7")));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, autoID TEXT,"
                    + " remark1 TEXT, autoName TEXT, autoIcon TEXT, remark2 TEXT, remark3 TEXT, remark4 TEXT,"
                    + " repeat INTEGER, isAs INTEGER, flag1 INTEGER, flag2 INTEGER, time TEXT, imei TEXT,"
                    + " remark5 TEXT, sortNum INTEGER, executeBean TEXT, remark6 TEXT, actionList TEXT,"
                    + " flag3 INTEGER, remark7 TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
