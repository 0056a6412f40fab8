/*
 * Persists configuration records in the config table, serializing each record's value map to JSON
 * text on insert and parsing it back into a string map on query. Each public method opens the
 * helper's writable database and closes it in finally, so nothing stays open between calls, and a
 * helper shared with other DAOs is reopened on its next use. Errors are printed and turned into a
 * false result or an empty or partial list instead of propagating.
 */
package com.cn21.sdk.ecloud.netapi.report.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cn21.sdk.android.util.JsonUtils;
import com.cn21.sdk.ecloud.netapi.report.bean.ConfigInfo;
import com.cn21.sdk.ecloud.netapi.report.db.ReportDBHelper;
import com.cn21.sdk.ecloud.netapi.report.db.dao.ConfigDao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigDaoImpl implements ConfigDao {

    /**
     * Either created here on the default or a named database file, or supplied by the caller so
     * the config, action and flow stores can use one helper.
     */
    public ReportDBHelper dbHelper;

    public ConfigDaoImpl(Context context) {
        dbHelper = new ReportDBHelper(context);
    }

    public ConfigDaoImpl(Context context, String dbName) {
        dbHelper = new ReportDBHelper(context, dbName);
    }

    public ConfigDaoImpl(ReportDBHelper reportDBHelper) {
        this.dbHelper = reportDBHelper;
    }

    /**
     * Used by both add paths; only key, value, account and comment are written, so _id, a retry
     * count of 0 and the local insert time come from the table defaults.
     */
    private void executeAdd(SQLiteDatabase db, ConfigInfo configInfo) {
        ContentValues cv = new ContentValues();
        cv.put("key", configInfo.key);
        cv.put("value", JsonUtils.toJson(configInfo.values));
        cv.put("user_account", configInfo.userAccount);
        cv.put("comment", configInfo.comment);
        db.insert("config", null, cv);
    }

    @Override
    public boolean addConfig(ConfigInfo configInfo) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            executeAdd(db, configInfo);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public boolean addConfigInfos(List<ConfigInfo> configInfos) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            // All records go into one transaction: an exception on any record skips
            // setTransactionSuccessful, and endTransaction then discards the earlier inserts too,
            // so the table is unchanged and false is returned.
            db.beginTransaction();
            for (ConfigInfo configInfo : configInfos) {
                executeAdd(db, configInfo);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // A null db means opening failed before beginTransaction, so there is nothing to end;
            // when open, the transaction must end before the database is closed.
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    @Override
    public boolean deleteConfigInfos(int[] args) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();

            // Builds the id list, e.g. {12, 15} becomes 'delete from config where _id in
            // (12,15);'; a single id gives no comma, since the separator is skipped after the last
            // element.
            StringBuilder sql = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                sql.append(args[i]);
                if (i != args.length -1) {
                    sql.append(",");
                }
            }

            String deleteSql = "delete from config where _id in (" + sql.toString() + ");";

            db.execSQL(deleteSql);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public List<ConfigInfo> queryConfigInfos(String userAccount) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        List<ConfigInfo> actions = new ArrayList<ConfigInfo>();

        try {
            db = dbHelper.getWritableDatabase();

            String selection = null;
            String[] selectionArgs = null;

            // Without an account, selection and its arguments stay null and every account's config
            // rows are returned.
            if (!TextUtils.isEmpty(userAccount)) {
                selection = "user_account=?";
                selectionArgs = new String[] {userAccount};
            }

            // Sorting by the insert_time text puts the newest rows first.
            cursor = db.query("config", null, selection, selectionArgs, null, null,
                    "insert_time desc");
            while (cursor != null && cursor.moveToNext()) {
                ConfigInfo configInfo = new ConfigInfo();
                configInfo.id = cursor.getInt(cursor.getColumnIndex("_id"));
                configInfo.userAccount =
                        cursor.getString(cursor.getColumnIndex("user_account"));
                configInfo.key = cursor.getString(cursor.getColumnIndex("key"));
                String values = cursor.getString(cursor.getColumnIndex("value"));
                // A fresh TypeToken subclass carries the Map<String, String> type so Gson can
                // build the map from the stored JSON.
                Type entityType = new TypeToken<Map<String, String>>() {}.getType();
                configInfo.values = new Gson().fromJson(values, entityType);
                configInfo.insertTime =
                        cursor.getString(cursor.getColumnIndex("insert_time"));
                configInfo.comment = cursor.getString(cursor.getColumnIndex("comment"));
                actions.add(configInfo);
            }
        } catch (Exception e) {
            // Whatever was read before the exception is still returned; an open failure gives an
            // empty list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        return actions;
    }

    @Override
    public boolean updateRetryTimes(int id, int retryTimes) {
        boolean result = false;
        SQLiteDatabase db = null;

        try {
            db= dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("retry_times", retryTimes);

            // Binding the id as a string argument; affect counts matched rows, so true needs at
            // least one, and a missing id or a caught exception leaves the result false.
            int affect = db.update("config", values, "_id=?",
                    new String[] {id + ""});
            if (affect >= 1) result = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return result;
    }
}
