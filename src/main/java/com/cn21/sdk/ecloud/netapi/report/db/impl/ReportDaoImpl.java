/*
 * Gives the flow, action and config DAOs one shared ReportDBHelper and forwards most calls to them
 * unchanged. generateReport reads all three tables for an account into one ActionReport.
 * deleteReportInfo later removes the rows whose ids that report carries. deleteExpiredReportInfo
 * instead clears all three tables by insert time in one transaction.
 */
package com.cn21.sdk.ecloud.netapi.report.db.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.sdk.ecloud.netapi.report.bean.Action;
import com.cn21.sdk.ecloud.netapi.report.bean.ActionReport;
import com.cn21.sdk.ecloud.netapi.report.bean.ConfigInfo;
import com.cn21.sdk.ecloud.netapi.report.bean.FlowBean;
import com.cn21.sdk.ecloud.netapi.report.db.ReportDBHelper;
import com.cn21.sdk.ecloud.netapi.report.db.dao.ActionDao;
import com.cn21.sdk.ecloud.netapi.report.db.dao.ConfigDao;
import com.cn21.sdk.ecloud.netapi.report.db.dao.FlowEventDao;
import com.cn21.sdk.ecloud.netapi.report.db.dao.ReportDao;

import java.util.List;

/**
 * 上报数据接口类，包含流量事件、行为事件、配置信息
 */
public class ReportDaoImpl implements ReportDao{
	public FlowEventDao flowDao;
	public ActionDao actionDao;
	public ConfigDao configDao;
	public ReportDBHelper dbHelper;
	
	/**
	 * One helper is created here and passed to all three DAOs, so they all use the same database.
	 */
	public ReportDaoImpl(Context context, String reportName){
		dbHelper = new ReportDBHelper(context, reportName);
		flowDao = new FlowEventDaoImpl(dbHelper);
		actionDao = new ActionDaoImpl(dbHelper);
		configDao = new ConfigDaoImpl(dbHelper);
	}
	
	@Override
	public boolean addFlowEvent(FlowBean bean){
		return flowDao.addFlowEvent(bean);
	}
	
	@Override
	public boolean addFlowEvents(List<FlowBean> data){
		return flowDao.addFlowEvents(data);
	}
	
	@Override
	public List<FlowBean> queryFlowEvents(String userAccount){
		return flowDao.queryFlowEvents(userAccount);
	}
	
	@Override
	public boolean updateFlowRetryTimes(int id, int retryTimes){
		return flowDao.updateRetryTimes(id, retryTimes);
	}
	
	@Override
	public boolean deleteFlowEvent(int[] index){
		return flowDao.deleteFlowEvent(index);
	}
	
	@Override
	public boolean addAction(Action action){
		return actionDao.addAction(action);
	}
	
	@Override
	public boolean addActions(List<Action> datas){
		return actionDao.addActions(datas);
	}
	
	@Override
	public List<Action> queryActions(String userAccount){
		return actionDao.queryActions(userAccount);
	}
	
	@Override
	public boolean updateActionRetryTimes(int id, int retryTimes){
		return actionDao.updateRetryTimes(id, retryTimes);
	}
	
	@Override
	public boolean deleteActions(int[] index){
		return actionDao.deleteActions(index);
	}
	
	@Override
	public boolean addConfig(ConfigInfo config){
		return configDao.addConfig(config);
	}
	
	@Override
	public boolean addConfigInfos(List<ConfigInfo> datas){
		return configDao.addConfigInfos(datas);
	}
	
	@Override
	public List<ConfigInfo> queryConfigInfos(String userAccount){
		return configDao.queryConfigInfos(userAccount);
	}
	
	@Override
	public boolean updateConfigRetryTimes(int id, int retryTimes){
		return configDao.updateRetryTimes(id, retryTimes);
	}
	
	@Override
	public boolean deleteConfigInfos(int[] index){
		return configDao.deleteConfigInfos(index);
	}
	
	@Override
	public boolean deleteReportInfo(ActionReport report) {
		if(null == report){
			return false;
		}
		// With no flow rows the array stays {-1}, so deleteFlowEvent builds "in (-1)" rather than
		// an empty id list. The action and config arrays below follow the same rule.
		int[] flowIds = new int[]{-1};
		if(null != report.flowInfos && report.flowInfos.size() > 0){		
			List<FlowBean> list = report.flowInfos;
			flowIds = new int[list.size()];			
			for(int i = 0; i < list.size(); i++){
				flowIds[i] = list.get(i).id;
			}
		}
		int[] actionIds = new int[]{-1};
		if(null != report.actions && report.actions.size() > 0){
			List<Action> list = report.actions;
			actionIds = new int[list.size()];
			for(int i = 0; i < list.size(); i++){
				actionIds[i] = list.get(i).id;
			}
		}
		int[] configIds = new int[]{-1};
		// A report holds at most one config, so only that row's id is deleted.
		if(null != report.configInfo){
			configIds = new int[]{report.configInfo.id};
		}
		
		// && short-circuits: if the flow delete fails, the action and config deletes are not run.
		// Each DAO closes its own handle per call, so deletes already done are not undone when a
		// later one fails.
		return flowDao.deleteFlowEvent(flowIds) && actionDao.deleteActions(actionIds) && configDao.deleteConfigInfos(configIds);
	}
	
	@Override
	public boolean updateRetryTimes(int id, int retryTimes){
		return false;
	}
	
	@Override
	public boolean deleteExpiredReportInfo(String insertTime){
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// The three deletes share one transaction, so either all tables are trimmed or none
			// are.
			db.beginTransaction();
			String[] whereArgs = new String[]{insertTime};
			// Rows whose insert_time is less than the argument, by SQLite comparison of the stored
			// values, are deleted from each table.
			String whereClause = "insert_time"+"<?";
			db.delete("flow", whereClause, whereArgs);
			db.delete("action", whereClause, whereArgs);
			db.delete("config", whereClause, whereArgs);
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(null != db){
				// Reached after the return in the try as well, and it commits only if
				// setTransactionSuccessful ran.
				db.endTransaction();
				db.close();
			}
		}
		return false;
	}
	
	@Override
	public ActionReport generateReport(String userAccount){
		ActionReport report = new ActionReport();
		report.flowInfos = flowDao.queryFlowEvents(userAccount);
		report.actions = actionDao.queryActions(userAccount);
		
		List<ConfigInfo> configs = configDao.queryConfigInfos(userAccount);
		if(null != configs && configs.size() > 0){
			// Configs are newest first, so the oldest row's map collects every row's values from
			// oldest to newest. A newer row therefore overwrites the same key from an older one,
			// and the newest row is given the merged map.
			ConfigInfo finalConfig = configs.get(0);
			// Example: with configs [C3, C2, C1] listed newest first, C1's map takes C2's values
			// and then C3's, so a key set in both C1 and C3 ends up with C3's value. C3 then gets
			// that merged map.
			ConfigInfo oldest = configs.get(configs.size() - 1);
			for(int i = configs.size() - 2; i >= 0; i--){
				oldest.values.putAll(configs.get(i).values);
			}
			finalConfig.values = oldest.values;
			// Only the newest config's id travels with the report, so deleteReportInfo removes
			// that row alone, and the older rows merged into it stay until they expire.
			report.configInfo = finalConfig;
		}
		
		return report;
	}
	
}
