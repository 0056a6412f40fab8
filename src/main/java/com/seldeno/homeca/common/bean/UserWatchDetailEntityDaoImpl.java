/*
 * Implements the DAO on ORMLite's BaseDaoImpl. Dates are cut to local midnight by getPureDate
 * before each query or insert, so a row is identified by user and calendar day. Each update method
 * reads a counter through the entity's reflective get, adds to it, writes it back with set and
 * then persists the whole row with update. updateWatchTimeOrLinkCnt also adds the same amount to
 * the hourly column chosen from the date's hour.
 */
package com.seldeno.homeca.common.bean;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class UserWatchDetailEntityDaoImpl extends BaseDaoImpl<UserWatchDetailEntity, Integer> implements UserWatchDetailEntityDao{

    public UserWatchDetailEntityDaoImpl(ConnectionSource connectionSource)
            throws SQLException {
        // Binds this DAO to the entity class so that ORMLite builds the table mapping from its
        // annotations.
        super(connectionSource, UserWatchDetailEntity.class);
    }

    @Override
    public List<UserWatchDetailEntity> getAllInfo() throws SQLException {

        Date date = new Date();
        date = getPureDate(date);

        // The filter is strictly less than today's midnight, so whenever it runs, the result holds
        // yesterday's and earlier rows and never today's.
        List<UserWatchDetailEntity> userWatchDetailEntities = query(queryBuilder().where()
                .lt(UserWatchDetailEntity.DATE, date).prepare());

        return userWatchDetailEntities;

    }

    @Override
    public UserWatchDetailEntity getDateRecord(String userName, Date date) throws SQLException {
        // Normalising here matches the midnight values stored by getOrInsertDateRecord; without
        // it, a time of 14:35 would match no row.
        date = getPureDate(date);
        List<UserWatchDetailEntity> userWatchDetailEntities = query(queryBuilder().where()
                .eq(UserWatchDetailEntity.USERNAME, userName)
                .and()
                .eq(UserWatchDetailEntity.DATE, date).prepare());
        // No match gives null; if several rows share user and day, only the first one returned is
        // used.
        if (userWatchDetailEntities.isEmpty()) {
            return null;
        } else {
            return userWatchDetailEntities.get(0);
        }
    }

    @Override
    public UserWatchDetailEntity getOrInsertDateRecord(String userName, Date date) throws SQLException {
        date = getPureDate(date);
        UserWatchDetailEntity userWatchDetailEntity = getDateRecord(userName,date);
        if (userWatchDetailEntity == null) {
            userWatchDetailEntity = new UserWatchDetailEntity(userName, date);
            // create fills in the generated id, which the later update calls need in order to find
            // the row.
            this.create(userWatchDetailEntity);
        }
        return userWatchDetailEntity;
    }

    // Strips the time of day from the date
    @Override
    public Date getPureDate(Date date) {
        // Formatting to a day string and parsing it back yields midnight in the JVM's default time
        // zone; for example, 14:35 on a day becomes 00:00 of that day. A new formatter is built
        // per call, so none is shared between threads.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = df.format(date);
        Date fmtDate = null;
        try {
            fmtDate = df.parse(dateStr);
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return fmtDate;
    }

    @Override
    public void updateLinkCnt(UserWatchDetailEntity userWatchDetailEntity, Date date) throws SQLException {
        // Counts one link in both the daily linkCnt and the current hour's linkCntN.
        updateWatchTimeOrLinkCnt(userWatchDetailEntity, date, UserWatchDetailEntity.LINKCNT, 1);
    }

    @Override
    public void updateLinkCntSucceed(UserWatchDetailEntity userWatchDetailEntity) throws SQLException {
        updateOtherNums(userWatchDetailEntity, UserWatchDetailEntity.LINKCNTSUCCEED, 1);
    }

    @Override
    public void updateOtherNums(UserWatchDetailEntity userWatchDetailEntity, String columnName, Integer n) throws SQLException {
        // The cast unboxes the value, so a null counter or an unknown column name throws
        // NullPointerException here before anything is written.
        int oc = (Integer) userWatchDetailEntity.get(columnName);
        userWatchDetailEntity.set(columnName, oc+n);
        // update writes every column of the row, matched by id, so the entity must come from
        // getOrInsertDateRecord or from a query.
        update(userWatchDetailEntity);
    }

    @Override
    public void updateTgFlow(UserWatchDetailEntity userWatchDetailEntity, Integer n) throws SQLException {
        updateOtherNums(userWatchDetailEntity, UserWatchDetailEntity.TGFLOW, n);
    }

    @Override
    public void updateWatchTime(UserWatchDetailEntity userWatchDetailEntity, Date date, Integer watchTime) throws SQLException {
        updateWatchTimeOrLinkCnt(userWatchDetailEntity, date, UserWatchDetailEntity.WATCHTIME, watchTime);
    }

    // Adds n to the daily total and to the column of the hour of the given date
    @Override
    public void updateWatchTimeOrLinkCnt(
            UserWatchDetailEntity userWatchDetailEntity, Date date, String columnName,
            Integer n) throws SQLException {
        // Uses the default time zone, like getPureDate. HOUR_OF_DAY is 0 to 23. Example: date at
        // 14:20, columnName "watchTime" and n 30 add 30 to watchTime and 30 to watchTime14.
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int oc = (Integer)userWatchDetailEntity.get(columnName);
        userWatchDetailEntity.set(columnName, oc+n);
        // oc is reused for the hourly value, read through the (name, hour) overload.
        oc = userWatchDetailEntity.get(columnName, hour);
        userWatchDetailEntity.set(columnName, hour, oc+n);
        // A single update persists both the daily and the hourly change together.
        update(userWatchDetailEntity);
    }

    @Override
    public void updateWifiFlow(UserWatchDetailEntity userWatchDetailEntity, Integer n) throws SQLException {
        // Adds n to wifiFlow only; unlike linkCnt and watchTime, it gets no hourly column.
        updateOtherNums(userWatchDetailEntity, UserWatchDetailEntity.WIFIFLOW,n);
    }

}
