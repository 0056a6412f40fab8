/*
 * ORMLite DAO for XiaoyuHistory rows keyed by Integer, adding a save and a descending-id listing.
 */
package com.seldeno.homeca.common.bean;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public interface XiaoyuHistoryDao extends Dao<XiaoyuHistory, Integer>{
	void save(XiaoyuHistory e)throws SQLException;

	List<XiaoyuHistory> queryAllOrderByIdDesc()throws SQLException;
}
