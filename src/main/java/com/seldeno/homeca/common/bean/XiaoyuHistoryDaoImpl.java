/*
 * Implements XiaoyuHistoryDao on ORMLite's BaseDaoImpl over the given connection source.
 */
package com.seldeno.homeca.common.bean;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class XiaoyuHistoryDaoImpl extends BaseDaoImpl<XiaoyuHistory, Integer> implements XiaoyuHistoryDao {
	public XiaoyuHistoryDaoImpl(ConnectionSource connectionSource)throws SQLException{
		super(connectionSource, XiaoyuHistory.class);
	}

	@Override
	public List<XiaoyuHistory> queryAllOrderByIdDesc() throws SQLException {
		QueryBuilder<XiaoyuHistory, Integer> queryBuilder = queryBuilder();
		// false means descending, so the highest id comes first.
		queryBuilder.orderBy("id",false);
		return this.query(queryBuilder.prepare());
	}

	@Override
	public void save(XiaoyuHistory e) throws SQLException {
		//删除相同历史
		delete(queryForEq("number", e.getNumber()));
		// Rows with the same number are deleted first, so after a save only this entry holds that
		// number. The current time is stamped on the entry before it is inserted or updated.
		e.setDate(new Date());
		//添加历史
		this.createOrUpdate(e);
	}
}
