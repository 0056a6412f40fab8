/*
 * Stores and reads user-action records in the action table, turning each record's value map into
 * JSON text on write and back into a string map on read. Every public method opens the helper's
 * writable database, does its work and closes the database in a finally block, so no connection is
 * kept between calls. Failures are caught and printed, then reported as false or as an empty or
 * partial list rather than thrown.
 */
package com.cn21.sdk.ecloud.netapi.report.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cn21.sdk.android.util.JsonUtils;
import com.cn21.sdk.ecloud.netapi.report.bean.Action;
import com.cn21.sdk.ecloud.netapi.report.db.ReportDBHelper;
import com.cn21.sdk.ecloud.netapi.report.db.dao.ActionDao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActionDaoImpl implements ActionDao {

    /**
     * Set by the constructor in use: a new helper on the default file, a new helper on a named
     * file, or a helper passed in so several DAOs share one.
     */
    public ReportDBHelper dbHelper;

    public ActionDaoImpl(Context context) {
        dbHelper = new ReportDBHelper(context);
    }

    public ActionDaoImpl(Context context, String dbName) {
        dbHelper = new ReportDBHelper(context, dbName);
    }

    public ActionDaoImpl(ReportDBHelper reportDBHelper) {
        this.dbHelper = reportDBHelper;
    }

    /**
     * Shared by the single and batch adds; _id, retry_times and insert_time are left to the column
     * defaults, so a new row starts with 0 retries and the current local time.
     */
    private void executeAdd(SQLiteDatabase db, Action action) {
        ContentValues cv = new ContentValues();
        cv.put("key", action.key);
        cv.put("value", JsonUtils.toJson(action.values));
        cv.put("user_account", action.userAccount);
        cv.put("comment", action.comment);
        db.insert("action", null, cv);
    }

    @Override
    public boolean addAction(Action action) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            executeAdd(db, action);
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
    public boolean addActions(List<Action> actions) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            // One transaction covers the whole list: if any item throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back every insert, so with three actions where
            // the second fails, none is kept and false is returned.
            db.beginTransaction();
            for (Action action : actions) {
                executeAdd(db, action);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Null only when getWritableDatabase itself failed, so no transaction was begun;
            // otherwise endTransaction has to run before close.
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    @Override
    public boolean deleteActions(int[] args) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();

            // Joins the ids with commas, e.g. {3, 7, 9} gives 'delete from action where _id in
            // (3,7,9);'; the ids are ints, so the text holds only digits, minus signs and commas.
            StringBuilder sql = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                sql.append(args[i]);
                if (i != args.length -1) {
                    sql.append(",");
                }
            }

            String deleteSql = "delete from action where _id in (" + sql.toString() + ");";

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
    public List<Action> queryActions(String userAccount) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        List<Action> actions = new ArrayList<Action>();

        try {
            db = dbHelper.getWritableDatabase();

            String selection = null;
            String[] selectionArgs = null;

            // A null or empty account applies no filter and returns the rows of every account,
            // newest first.
            if (!TextUtils.isEmpty(userAccount)) {
                selection = "user_account=?";
                selectionArgs = new String[] {userAccount};
            }

            cursor = db.query("action", null, selection, selectionArgs, null, null,
                    "insert_time desc");
            while (cursor != null && cursor.moveToNext()) {
                Action action = new Action();
                action.id = cursor.getInt(cursor.getColumnIndex("_id"));
                action.userAccount = cursor.getString(cursor.getColumnIndex("user_account"));
                action.key = cursor.getString(cursor.getColumnIndex("key"));
                String values = cursor.getString(cursor.getColumnIndex("value"));
                // The TypeToken keeps the generic Map<String, String> type for Gson, which a plain
                // Map.class would lose.
                Type entityType = new TypeToken<Map<String, String>>() {}.getType();
                action.values = new Gson().fromJson(values, entityType);
                action.insertTime = cursor.getString(cursor.getColumnIndex("insert_time"));
                action.comment = cursor.getString(cursor.getColumnIndex("comment"));
                actions.add(action);
            }
        } catch (Exception e) {
            // Rows read before the failure stay in the list, so the caller gets a partial result,
            // never null.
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

            // The id is passed as a bound string argument; the result is true only when at least
            // one row matched, so an unknown id and an exception both give false.
            int affect = db.update("action", values, "_id=?",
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
