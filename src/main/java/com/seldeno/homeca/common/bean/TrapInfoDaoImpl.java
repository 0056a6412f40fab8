/*
 * Implements paged TrapInfo queries on top of the ORMLite base DAO. Each method builds a query
 * ordered by id ascending, applies limit and offset, adds equality filters and runs it, so pages
 * come back in a stable order.
 */
package com.seldeno.homeca.common.bean;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TrapInfoDaoImpl extends BaseDaoImpl<TrapInfo, Integer> implements TrapInfoDao {
    /**
     * The base class reads the table mapping from TrapInfo.class.
     */
    public TrapInfoDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, TrapInfo.class);
    }

    @Override
    public List<TrapInfo> queryByDeviceAndLimit(String UserId, String DevSn, long offset, long size) throws SQLException {
        QueryBuilder<TrapInfo, Integer> qb = queryBuilder();
        // Offset counts the matching rows skipped before the page: offset 20 with size 10 returns
        // rows 21 to 30 in id order.
        qb.orderBy("id", true).limit(size).offset(offset);
        Where<TrapInfo, Integer> wh = qb.where();
        wh.eq("UserId", UserId).and().eq("DevSn", DevSn);
        return query(qb.prepare());
    }

    @Override
    public List<TrapInfo> queryByUserAndLimit(String UserId, long offset, long size) throws SQLException {
        QueryBuilder<TrapInfo, Integer> qb = queryBuilder();
        qb.orderBy("id", true).limit(size).offset(offset);
        Where<TrapInfo, Integer> wh = qb.where();
        wh.eq("UserId", UserId);
        return query(qb.prepare());
    }
}
