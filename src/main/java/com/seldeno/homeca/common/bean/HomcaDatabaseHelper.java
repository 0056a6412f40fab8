/*
 * Opens the local SQLite database through ORMLite and hands out one cached DAO per entity type,
 * fetching each from getDao on first use. onCreate creates any missing tables. onUpgrade drops the
 * tables whose layout changed in older versions and then calls onCreate to rebuild them. close
 * releases the connection and clears the cached DAO references it names, so their getters fetch
 * fresh DAOs afterwards.
 */
package com.seldeno.homeca.common.bean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class HomcaDatabaseHelper extends OrmLiteSqliteOpenHelper {
    public final static String TAG = "HomcaDatabaseHelper";

    /**
     * When an installed database has a lower version than this, opening it runs onUpgrade with the
     * old and new numbers.
     */
    public static final int DATABASE_VERSION = 10;
    public static final String DATABASE_NAME = "homca.db";

    /**
     * These start null and are filled lazily by their getters, so read them through the getters
     * rather than directly.
     */
    public UserWatchDetailEntityDao userWatchDetailEntityDao = null;
    public ConfigEntityDao configEntityDao = null;
    public BroadLinkEntityDao broadLinkEntityDao = null;
    public TrapInfoDao trapInfoDao = null;
    public XiaoyuHistoryDao xiaoyuHistories = null;

    public HomcaDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Shuts the connection first, then drops the user watch, config, broadlink and history DAO
     * references so their getters ask getDao again on next use.
     */
    @Override
    public void close() {
        super.close();
        userWatchDetailEntityDao = null;
        configEntityDao = null;
        broadLinkEntityDao = null;
        xiaoyuHistories = null;
    }

    /**
     * The first call fetches the DAO from getDao and caches it, and later calls return the cached
     * one. If getDao fails, the SQLException reaches the caller and the field stays null.
     */
    public BroadLinkEntityDao getBroadLinkEntityDao() throws SQLException {
        if (broadLinkEntityDao == null) {
            broadLinkEntityDao = getDao(BroadLinkEntity.class);
        }
        return broadLinkEntityDao;
    }

    public ConfigEntityDao getConfigEntityDao() throws SQLException {
        if (configEntityDao == null) {
            configEntityDao = getDao(ConfigEntity.class);
        }
        return configEntityDao;
    }

    public TrapInfoDao getTrapInfoDao() throws SQLException {
        if (trapInfoDao == null) {
            trapInfoDao = getDao(TrapInfo.class);
        }
        return trapInfoDao;
    }

    public UserWatchDetailEntityDao getUserWatchDetailEntityDao() throws SQLException {
        if (userWatchDetailEntityDao == null) {
            userWatchDetailEntityDao = getDao(UserWatchDetailEntity.class);
        }
        return userWatchDetailEntityDao;
    }

    public XiaoyuHistoryDao getXiaoyuHistoryDao() throws SQLException {
        if (xiaoyuHistories == null) {
            xiaoyuHistories = getDao(XiaoyuHistory.class);
        }

        return xiaoyuHistories;
    }

    /**
     * Uses createTableIfNotExists, so calling it again from onUpgrade leaves existing tables and
     * their rows untouched. All five calls share one try block, so an error on one table is only
     * printed and the tables after it are not created.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource source) {
        // Tables are created through the helper's own connection source
        try {
            TableUtils.createTableIfNotExists(connectionSource, UserWatchDetailEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ConfigEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, BroadLinkEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, TrapInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, XiaoyuHistory.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter i is the old version and i1 the new one. For example, going from 6 to 10 drops
     * both the broadlink and trap tables; from 8 only the trap table is dropped; from 9 nothing is
     * dropped. Every dropped table comes back empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
        if (i < 7) {
            try {
                // The true flag tells ORMLite to ignore errors, so a missing table does not stop
                // the upgrade.
                TableUtils.dropTable(connectionSource, BroadLinkEntity.class, true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (i < 9) {
            try {
                TableUtils.dropTable(connectionSource, TrapInfo.class, true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Recreates the tables dropped above and adds any tables that did not exist in the old
        // version.
        onCreate(sqLiteDatabase, connectionSource);
    }

    /**
     * Reports whether the named column exists in the table. Any exception, such as an unknown
     * table, is logged and gives false.
     */
    private boolean checkColumnExist1(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;

        try {
            // An empty result still carries the column names
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            // getColumnIndex returns -1 for a name the cursor lacks, so any other index means the
            // column exists.
            result = null != cursor && -1 != cursor.getColumnIndex(columnName);
        } catch (Exception e) {
            Log.e(TAG, "checkColumnExists1..." + e.getMessage());
        } finally {
            // Runs on both success and failure, so the cursor is released even when the query
            // throws.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }
}
