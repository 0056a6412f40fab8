/*
 * Defines the SQLite schema for locally stored report data and lets Android's open-helper create
 * or replace it: three tables, flow, config and action, each row with an auto-increment id, a user
 * account, a retry counter starting at 0 and a local insert timestamp. The DAO classes get their
 * databases through this helper. The helper builds every table on first open and rebuilds all of
 * them when the stored version is older than DB_VERSION.
 */
package com.cn21.sdk.ecloud.netapi.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn21.sdk.android.util.DLog;

public class ReportDBHelper extends SQLiteOpenHelper {

    /**
     * Static and not final: the two-argument constructor overwrites it, and the log lines in
     * onCreate and onUpgrade print whatever it holds at that moment.
     */
    public static String DB_NAME = "com_cn21_ecloud_report.db";

    public String TAG = "ReportDBHelper";

    public static final int DB_VERSION = 1;


    /**
     * AUTOINCREMENT keeps _id values from being reused after deletes, and the insert_time default
     * yields local 'YYYY-MM-DD HH:MM:SS' text, so ordering by it as a string sorts rows by time.
     */
    public static final String CREATE_FLOW_EVENT_SQL = "CREATE TABLE [flow] (" +
            "[_id] INTEGER NOT NULL PRIMARY KEY ON CONFLICT FAIL AUTOINCREMENT," +
            "[user_account] VARCHAR(50)," +
            "[app_key] VARCHAR(60)," +
            "[network_access_mode] VARCHAR(20)," +
            "[telecoms_operator] VARCHAR(20)," +
            "[upload_dataflow] INT64," +
            "[download_dataflow] INT64," +
            "[upload_file_count] INT," +
            "[download_file_count] INT," +
            "[retry_times] INT DEFAULT (0)," +
            "[insert_time] DATETIME DEFAULT (datetime('now','localtime'))" +
            ");";

    public static final String CREATE_CONFIG_SQL = "CREATE TABLE [config] (" +
            "[_id] INTEGER PRIMARY KEY ON CONFLICT FAIL AUTOINCREMENT," +
            "[user_account] VARCHAR(50)," +
            "[key] VARCHAR(50)," +
            "[value] TEXT," +
            "[insert_time] DATETIME DEFAULT (datetime('now','localtime'))," +
            "[retry_times] INT DEFAULT (0)," +
            "[comment] TEXT" +
            ");";

    public static final String CREATE_ACTION_SQL = "CREATE TABLE [action] (" +
            "[_id] INTEGER PRIMARY KEY ON CONFLICT FAIL AUTOINCREMENT," +
            "[user_account] VARCHAR(50)," +
            "[key] VARCHAR(50)," +
            "[value] TEXT," +
            "[insert_time] DATETIME DEFAULT (datetime('now','localtime'))," +
            "[retry_times] INT DEFAULT (0)," +
            "[comment] TEXT" +
            ");";

    public static final String DELETE_FLOW_EVENT_SQL = "drop table if exists [flow];";
    public static final String DELETE_CONFIG_SQL = "drop table if exists [config];";
    public static final String DELETE_ACTION_SQL = "drop table if exists [action];";


    public ReportDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public ReportDBHelper(Context context, String db_name) {
        super(context, db_name, null, DB_VERSION);
        // Because DB_NAME is static, helpers built later with the one-argument constructor also
        // open this name.
        DB_NAME = db_name;
    }

    public ReportDBHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_FLOW_EVENT_SQL);
        db.execSQL(CREATE_CONFIG_SQL);
        db.execSQL(CREATE_ACTION_SQL);
        DLog.d(TAG, "create database " + DB_NAME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DELETE_FLOW_EVENT_SQL);
        db.execSQL(DELETE_CONFIG_SQL);
        db.execSQL(DELETE_ACTION_SQL);

        onCreate(db);
        DLog.d(TAG, "upgrade database " + DB_NAME);
    }

}
