/*
 * Declares the DAO for UserWatchDetailEntity rows keyed by Integer id. On top of ORMLite's Dao it
 * adds a per-user, per-day lookup, a date-normalising helper and increment operations on the row's
 * counters.
 */
package com.seldeno.homeca.common.bean;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public interface UserWatchDetailEntityDao extends Dao<UserWatchDetailEntity, Integer> {

    public List<UserWatchDetailEntity> getAllInfo() throws SQLException;

    /**
     * Returns null when the user has no row for that day.
     */
    public UserWatchDetailEntity getDateRecord(String userName, Date date)
            throws SQLException;

    /**
     * Guarantees a persisted row for the user and day, creating a zeroed one when none exists.
     */
    public UserWatchDetailEntity getOrInsertDateRecord(String userName, Date date)
            throws SQLException;

    /**
     * Returns the same calendar day with the time of day removed.
     */
    public Date getPureDate(Date date);

    public void updateLinkCnt(UserWatchDetailEntity userWatchDetailEntity, Date date) throws SQLException;

    public void updateLinkCntSucceed(UserWatchDetailEntity userWatchDetailEntity) throws SQLException;

    public void updateOtherNums(UserWatchDetailEntity userWatchDetailEntity, String columnName, Integer n) throws SQLException;

    public void updateTgFlow(UserWatchDetailEntity userWatchDetailEntity, Integer n) throws SQLException;

    public void updateWatchTime(UserWatchDetailEntity userWatchDetailEntity, Date date, Integer watchTime) throws SQLException;

    /**
     * colimnName is a base counter name such as linkCnt or watchTime, to which the hour of date is
     * appended for the hourly column.
     */
    public void updateWatchTimeOrLinkCnt(UserWatchDetailEntity userWatchDetailEntity, Date date, String colimnName, Integer watchTime)
            throws SQLException;

    public void updateWifiFlow(UserWatchDetailEntity userWatchDetailEntity, Integer n) throws SQLException;

}
