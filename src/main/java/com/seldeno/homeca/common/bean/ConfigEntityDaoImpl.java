/*
 * Implements the config DAO on ORMLite's BaseDaoImpl, using the name as the primary key; set
 * writes the value in memory and then persists it.
 */
package com.seldeno.homeca.common.bean;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ConfigEntityDaoImpl extends BaseDaoImpl<ConfigEntity, String> implements ConfigEntityDao {

	public ConfigEntityDaoImpl(ConnectionSource dbHelper)  throws SQLException {
		super(dbHelper, ConfigEntity.class);
	}

	@Override
	public ConfigEntity get(String name) throws SQLException {
		return queryForId(name);
	}

	@Override
	public ConfigEntity getOrInsertConfigRecord(String name) throws SQLException {
		// queryForId returns null when no row has this id, and that null triggers the insert
		// below.
		ConfigEntity config = get(name);
		if (config == null) {
			config = new ConfigEntity(name);
			create(config);
		}
		return config;
	}

	@Override
	public void set(ConfigEntity config, String version) throws SQLException {
		// The entity is changed in memory first and update then writes it by its id, so config
		// should be a row obtained from get or getOrInsertConfigRecord.
		config.setValue(version);
		update(config);
	}

}
