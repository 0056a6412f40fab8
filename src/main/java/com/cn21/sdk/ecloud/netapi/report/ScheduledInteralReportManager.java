/*
 * Uploads buffered traffic records every ten minutes, one report per user account. startTimer
 * starts a named Timer that runs doReportTask immediately and then repeatedly until stopTimer is
 * called. Unlike the external manager, it never stops itself after success and keeps no
 * last-upload time. Each run first purges rows older than seven days from the flow, action and
 * config tables in one transaction. It then groups the remaining flow records by account, skips
 * accounts below 3 KB of total traffic, and deletes each account's records once its report is
 * sent.
 */
package com.cn21.sdk.ecloud.netapi.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cn21.sdk.android.util.DLog;
import com.cn21.sdk.android.util.TimeUtils;
import com.cn21.sdk.ecloud.netapi.SdkContext;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.impl.ReportServiceAgent;
import com.cn21.sdk.ecloud.netapi.report.bean.ActionReport;
import com.cn21.sdk.ecloud.netapi.report.bean.ClientInfo;
import com.cn21.sdk.ecloud.netapi.report.bean.FlowBean;
import com.cn21.sdk.ecloud.netapi.report.db.ReportDBHelper;
import com.cn21.sdk.ecloud.netapi.report.db.dao.FlowEventDao;
import com.cn21.sdk.ecloud.netapi.report.db.impl.ActionDaoImpl;
import com.cn21.sdk.ecloud.netapi.report.db.impl.ConfigDaoImpl;
import com.cn21.sdk.ecloud.netapi.report.db.impl.FlowEventDaoImpl;
import com.cn21.sdk.ecloud.netapi.report.util.ClientInfoHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ScheduledInteralReportManager {
	
	
	public String TAG = "ScheduledInteralReportManager";
	
	public static final String DB_NAME = "com_cn21_ecloud_report_internal.db";
	
	/**
	 * 10*60*1000 = 600,000 ms, ten minutes between runs.
	 */
	public final int REPORT_INTERVAL = 10 * 60 * 1000;
	
	public static ScheduledInteralReportManager instance;
	
	public Timer mTimer;
	
	public static synchronized ScheduledInteralReportManager getInstance() {
		if (instance == null) {
			instance = new ScheduledInteralReportManager();
		}
		return instance;
	}
	
	public void doReportTask() throws IllegalStateException,
										ECloudResponseException, IOException {
		Context context = SdkContext.mContext;
		if(context == null){
			throw new IllegalStateException("context is null");
		}
		
		// One helper for this run's database file, shared by the flow DAO and the purge below.
		ReportDBHelper helper = new ReportDBHelper(context, DB_NAME);
		FlowEventDao flowDao = new FlowEventDaoImpl(helper);
		new ActionDaoImpl(helper);
		new ConfigDaoImpl(helper);
		
		// 删除过期记录
		String strTime = TimeUtils.LongToStr(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000, "yyyy-MM-dd HH:mm:ss");
		// The three deletes commit together: setTransactionSuccessful is reached only if all
		// succeed, otherwise the exception is printed, endTransaction rolls back, and the run
		// still goes on to the upload step.
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
            db.beginTransaction();
            db.delete("flow", "insert_time<?", new String[]{ strTime});
            db.delete("action", "insert_time<?", new String[]{ strTime});
            db.delete("config", "insert_time<?", new String[]{ strTime});
            db.setTransactionSuccessful();

		}catch (Exception e){
            e.printStackTrace();

        }finally {
            if (db != null){
                db.endTransaction();
                db.close();
            }
		}
	
		
		Map<String, List<FlowBean>> flowMap = new HashMap<String, List<FlowBean>>();
		
		List<FlowBean> flows = flowDao.queryFlowEvents(null);
		for (FlowBean bean : flows) {
			// Records with a null or empty account are relabelled "unknown" in memory, so they are
			// grouped, and their client info is built, under that name.
			if(TextUtils.isEmpty(bean.userAccount)){
				bean.userAccount = "unknown";
			}
			
			// Builds one list per account, creating it the first time that account appears.
			List<FlowBean> flowList = null;
			if (flowMap.containsKey(bean.userAccount)) {
				flowList = flowMap.get(bean.userAccount);
			} else {
				flowList = new ArrayList<FlowBean>();
				flowMap.put(bean.userAccount, flowList);
			}
			flowList.add(bean);
		}
		
		//提交流量数据
		for (Map.Entry<String, List<FlowBean>> entry : flowMap.entrySet()) {
			String itemAccount = entry.getKey();
			
			//获取客户端信息
			ClientInfo cInfo;
			Context itemContext = SdkContext.mContext;
			if(itemContext == null){
				throw new IllegalStateException("context is null");
			}
			cInfo = ClientInfoHelper.getClientInfo(itemContext, itemAccount);
			List<FlowBean> itemFlows = entry.getValue();
			
			ActionReport report = new ActionReport();
			report.clientInfo = cInfo;
			report.flowInfos = itemFlows;
			
			// Sums both directions over all of the account's records in a long.
			long totalFlowData = 0;
			for(FlowBean flowItem:itemFlows){
				totalFlowData += flowItem.downloadDataFlow+flowItem.uploadDataFlow;
			}
			
			//如果低于3K不提交
			if(totalFlowData<3*1024){
				// For example, records with 1,000 + 500 down and 1,000 up total 2,500, below
				// 3,072, so nothing is sent and the rows stay, adding up until a later run passes
				// the threshold or they age past seven days.
				continue;
			}

            ReportServiceAgent agent = new ReportServiceAgent();
			// If this throws, the exception leaves doReportTask: this account's rows stay,
			// accounts not yet reached are skipped this run, and accounts already sent have
			// already been deleted; HashMap gives no fixed account order.
			agent.reportSdkAction(report);
			
			DLog.d(TAG, "completely commit internal data to remote server");
			
			/*删除本地记录*/
			int flowIds[] = new int[itemFlows.size()];
			for(int i=0;i<itemFlows.size();i++){
				// Collects the ids of exactly the records sent in this report, so rows inserted
				// since the query are not deleted.
				flowIds[i] = itemFlows.get(i).id;
			}
			flowDao.deleteFlowEvent(flowIds);
			
			DLog.d(TAG, "completely delete local internal record");
		}
	}
	
	/**
	 * No last-upload check here; calling this only ensures one timer exists.
	 */
	public synchronized void startTimer(){
		if(mTimer==null){
			mTimer = new Timer("internal_report_thread");
		}else{
			return;
		}
		
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				try {
					DLog.d(TAG, "Begin report internal data");
					doReportTask();
					DLog.d(TAG, "end report internal data");
				} catch (IllegalStateException e) {
					// Catching every Exception keeps the Timer thread alive, so the next run still
					// happens one interval later.
					e.printStackTrace();
				} catch (ECloudResponseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		mTimer.schedule(task, 0, REPORT_INTERVAL);
	}
	
	/**
	 * Cancels future runs and clears mTimer so startTimer can start again.
	 */
	public synchronized void stopTimer(){
		if(mTimer!=null){
			mTimer.cancel();
			mTimer = null;
		}
	}

}
