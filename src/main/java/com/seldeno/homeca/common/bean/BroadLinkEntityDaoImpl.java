/*
 * Implements that lookup on ORMLite's BaseDaoImpl, which supplies the standard create, query,
 * update and delete methods once it is built with a ConnectionSource.
 */
package com.seldeno.homeca.common.bean;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class BroadLinkEntityDaoImpl extends BaseDaoImpl<BroadLinkEntity, Integer> implements BroadLinkEntityDao {

    public BroadLinkEntityDaoImpl(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, BroadLinkEntity.class);
    }

    @Override
    public List<BroadLinkEntity> getListByCamerain(String camerain) throws SQLException {
        // Builds and prepares a WHERE camerain = ? query and returns every matching row, or an
        // empty list when none match. The column name string must match the name ORMLite maps for
        // BroadLinkEntity.
        return this.query(this.queryBuilder().where().
                eq("camerain", camerain).
                prepare());
    }
}
