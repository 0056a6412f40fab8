/*
 * Extends ORMLite's Dao for BroadLinkEntity rows with Integer ids, adding one lookup by camerain
 * value.
 */
package com.seldeno.homeca.common.bean;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public interface BroadLinkEntityDao extends Dao<BroadLinkEntity, Integer> {

    public List<BroadLinkEntity> getListByCamerain(String camerain) throws SQLException;

}
