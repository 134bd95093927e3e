/*
 * Defines the SQLite database file OfflineDownload.db and its schema, handed out as one shared
 * instance through getInstance. On the first open of the file, onCreate builds three resource list
 * tables with identical columns, plus the OFFINFO message table keyed by OFFINFOID. Callers then
 * use the query, insert, update and execSQL methods inherited from DBHelper against this single
 * helper.
 */
package com.eldero.android.product.component.offlineDownLoad.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * @className: DatabaseOpenHelper
 * @description: 封装数据库操作，方便于代码的复用
 */

public class DatabaseOpenHelper extends DBHelper {
    //实例化当前类
    private static DatabaseOpenHelper dbHelper = null;
    /**
     * 创建的数据库名字
     */
    private static final String DATA_NAME = "OfflineDownload.db";
    /**
     * Schema version passed to SQLiteOpenHelper, which calls onUpgrade when this value is greater
     * than the version stored in the file.
     */
    private static final int DATA_VERSION = 1;

    /**
     * Private, so instances come only from getInstance.
     */
    private DatabaseOpenHelper(Context context) {
        super(context, DATA_NAME, null, DATA_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet. Because OFFINFOID is the primary key,
     * inserting a second row with the same id fails, and OfflineInfoData sees that as insert
     * returning -1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        /*** 离线下载资源表 ***/
        db.execSQL("CREATE TABLE offlinedownload(tid INTEGER PRIMARY KEY AUTOINCREMENT, res_id VARCHAR(100), res_name "
                + "VARCHAR(100), "
                + "res_pic VARCHAR(100), res_type VARCHAR(10), res_onlytitle VARCHAR(10), res_ziptime VARCHAR(100), "
                + "res_isupdate VARCHAR(100), res_time VARCHAR(100))");
        /*** 全部列表list数据 ***/
        db.execSQL(
                "CREATE TABLE offlinealllist(tid INTEGER PRIMARY KEY AUTOINCREMENT, res_id VARCHAR(100), res_name "
                        + "VARCHAR(100), res_pic "
                        + "VARCHAR(100), res_type VARCHAR(10), res_onlytitle VARCHAR(10), res_ziptime VARCHAR(100), "
                        + "res_isupdate VARCHAR"
                        + "(100), res_time VARCHAR(100))");
        /*** 选择的栏目列表 ***/
        db.execSQL(
                "CREATE TABLE offlineselectlist(tid INTEGER PRIMARY KEY AUTOINCREMENT, res_id VARCHAR(100), res_name "
                        + "VARCHAR(100), res_pic "
                        + "VARCHAR(100), res_type VARCHAR(10), res_onlytitle VARCHAR(10), res_ziptime VARCHAR(100), "
                        + "res_isupdate VARCHAR(100), res_time VARCHAR(100))");
        /*** 离线消息数据 ***/
        db.execSQL(
                "CREATE TABLE OFFINFO(OFFINFOID VARCHAR(100) NOT NULL,"
                        + "OFFINFOTITLE VARCHAR(255),OFFINFOFROM VARCHAR(100)," + "OFFINFOPIC VARCHAR(255)," + "KEY VARCHAR(100),"
                        + "TOPID INTEGER(10)," + "ORDERID INTEGER(10)," + "OFFINFOBIGPIC VARCHAR(255),"
                        + "OFFINFORESOURCEID INTEGER(10) NOT NULL," + "OFFINFOSTATUS VARCHAR(10)," + "OFFINFOSUBTEXT VARCHAR(1000),"
                        + "OFFINFOCONTENTTEXT VARCHAR(1000)," + "OFFINFOTIME VARCHAR(100)," + "OFFINFOTITLEURL VARCHAR(255),"
                        + "INSERTTIME " + "VARCHAR(100)," + "WEIBOFROM VARCHAR(1000),headUrl Text," + "OFFINFOVIDEOPATH VARCHAR(255),"
                        + "OFFINFOAUDIOPATH VARCHAR(255)," + "ISREAD TEXT,POILOCATION TEXT,POITYPE VARCHAR(10),ADDRESS TEXT,SOURCE "
                        + "VARCHAR(100),"
                        + "LISTTYPE" + " VARCHAR(100),PRIMARY KEY (OFFINFOID));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 获取当前类实例对象
     *
     * @param context
     * @return
     */
    public static DatabaseOpenHelper getInstance(Context context) {

        // The first call builds the helper from its context; every later call returns that same
        // object and ignores the context it is given.
        if (dbHelper == null) {
            dbHelper = new DatabaseOpenHelper(context);
        }
        return dbHelper;
    }
}
