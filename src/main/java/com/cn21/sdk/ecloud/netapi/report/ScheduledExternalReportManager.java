/*
 * Uploads the external action report for the current user at most once per twelve hours.
 * startTimer compares the last successful upload time kept in shared preferences with
 * REPORT_INTERVAL, then schedules a task on its own Timer thread that runs doReportTask
 * immediately. On success the task saves the upload time and cancels its own timer; on failure the
 * timer stays alive and tries again one interval later. doReportTask purges week-old rows, builds
 * one report from the local database, sends it, and deletes only the records in that report.
 */
package com.cn21.sdk.ecloud.netapi.report;

import com.cn21.sdk.android.util.DLog;
import com.cn21.sdk.android.util.SharePreferencesUtils;
import com.cn21.sdk.android.util.TimeUtils;
import com.cn21.sdk.ecloud.netapi.SdkContext;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.impl.ReportServiceAgent;
import com.cn21.sdk.ecloud.netapi.report.bean.ActionReport;
import com.cn21.sdk.ecloud.netapi.report.bean.ClientInfo;
import com.cn21.sdk.ecloud.netapi.report.db.dao.ReportDao;
import com.cn21.sdk.ecloud.netapi.report.db.impl.ReportDaoImpl;
import com.cn21.sdk.ecloud.netapi.report.util.ClientInfoHelper;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class ScheduledExternalReportManager {

	public static final String DB_NAME = "com_cn21_ecloud_report_external.db";

	/**
	 * 1*60*60*12*1000 = 43,200,000 ms, twelve hours, well inside int range; it is both the minimum
	 * gap between uploads and the retry period after a failed run.
	 */
	public final int REPORT_INTERVAL = 1 * 60 * 60 * 12 * 1000;
	
	public String TAG = "ScheduledExternalReportManager";

	public static ScheduledExternalReportManager instance;

	public Timer mTimer;

	/**
	 * Lazy singleton; synchronized so two first callers cannot each create a manager with its own
	 * timer.
	 */
	public static synchronized ScheduledExternalReportManager getInstance() {
		if (instance == null) {
			instance = new ScheduledExternalReportManager();
		}
		return instance;
	}

	/**
	 * Both SdkContext's context and current user must be set, otherwise an IllegalStateException
	 * is thrown before the database is opened.
	 */
	public void doReportTask() throws IllegalStateException,
			ECloudResponseException, IOException {
		if (SdkContext.mContext == null) {
			throw new IllegalStateException("context is null");
		}
		if (SdkContext.mCurrentUserInfo == null) {
			throw new IllegalStateException("user info is null");
		}
		
		ReportDao reportDao = new ReportDaoImpl(SdkContext.mContext, DB_NAME);
		
		// 删除过期记录
		String strTime = TimeUtils.LongToStr(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000, "yyyy-MM-dd HH:mm:ss");
		// Cutoff is now minus 604,800,000 ms (seven days), written in a year-first format so that
		// comparing it as text orders it by time.
		reportDao.deleteExpiredReportInfo(strTime);

		String loginName = SdkContext.mCurrentUserInfo.loginName;
		ClientInfo cInfo = ClientInfoHelper.getClientInfo(SdkContext.mContext,
				loginName);

		ActionReport report = reportDao.generateReport(loginName);
		report.clientInfo = cInfo;

        ReportServiceAgent agent = new ReportServiceAgent();
		// The local rows are deleted only after this call returns without throwing, so a failed
		// send keeps them for the next attempt.
		agent.reportSdkAction(report);

		DLog.d(TAG, "completely commit to remote server");

		/* 彻底提交到服务器端，删除本地记录 */
		reportDao.deleteReportInfo(report);

		DLog.d(TAG, "completely delete local record");

	}

	public synchronized void startTimer() {
		//判断启动时间，是否大于等于REPORT_INTERVAL
		if(SdkContext.mContext!=null){
			long lastReportTime = SharePreferencesUtils.getExternalLastReportTime(SdkContext.mContext);
			// With a null context this check is skipped and the timer starts whatever the last
			// upload time.
			if((System.currentTimeMillis() - lastReportTime)<REPORT_INTERVAL){
				return;
			}
		}
		
		if (mTimer == null) {
			mTimer = new Timer("external_report_thread");
		} else {
			// An existing timer means a task is already scheduled, so repeated calls never stack
			// tasks.
			return;
		}

		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				try {
					DLog.d(TAG, "Begin report external data");
					doReportTask();
					
					//保存最后发送时间
					if(SdkContext.mContext!=null){
						SharePreferencesUtils.setExternalLastReportTime(SdkContext.mContext, System.currentTimeMillis());
					}

					//停止定时器
					ScheduledExternalReportManager.this.stopTimer();
					
					DLog.d(TAG, "end report external data");
				} catch (IllegalStateException e) {
					// Any failure skips saving the time and stopTimer, so the still-running timer
					// retries after REPORT_INTERVAL; catching also keeps the Timer thread from
					// dying on an uncaught exception.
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

		// Delay 0 runs the first upload at once; the period only matters after a failure, since a
		// success cancels the timer.
		mTimer.schedule(task, 0, REPORT_INTERVAL);
	}

	/**
	 * Also called from inside the running task: Timer.cancel lets that task finish and drops later
	 * runs, and clearing mTimer lets startTimer create a fresh timer.
	 */
	public synchronized void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

}
