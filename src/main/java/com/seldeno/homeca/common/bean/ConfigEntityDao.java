/*
 * Declares lookup, get-or-create and value-update operations on top of an ORMLite Dao for
 * ConfigEntity rows keyed by a String name.
 */
package com.seldeno.homeca.common.bean;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public interface ConfigEntityDao extends Dao<ConfigEntity, String> {

	public ConfigEntity get(String name)  throws SQLException ;

	public ConfigEntity getOrInsertConfigRecord(String name) throws SQLException;

	public void set(ConfigEntity config, String version) throws SQLException ;
}
