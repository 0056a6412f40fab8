/*
 * Queues report events from callers and writes them to a local report database on one background
 * thread. onEvent validates the input, appends it to the shared mEventList, signals mReqCond and
 * starts a Worker if none is running. The worker takes the head of the list, stores it through
 * ReportDao according to its eventId, removes it and then calls the report manager's startTimer.
 * mEventList is also the lock for the list, mbShutdown and mWorker. abortService sets the shutdown
 * flag and wakes the worker so it exits, and a later onEvent starts a new worker.
 */
package com.cn21.sdk.ecloud.netapi.impl;

import android.content.Context;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.cn21.sdk.ecloud.netapi.ECloudConfig;
import com.cn21.sdk.ecloud.netapi.EventService;
import com.cn21.sdk.ecloud.netapi.SdkContext;
import com.cn21.sdk.ecloud.netapi.bean.UserInfo;
import com.cn21.sdk.ecloud.netapi.param.BasicServiceParams;
import com.cn21.sdk.ecloud.netapi.report.ScheduledExternalReportManager;
import com.cn21.sdk.ecloud.netapi.report.bean.Action;
import com.cn21.sdk.ecloud.netapi.report.bean.ConfigInfo;
import com.cn21.sdk.ecloud.netapi.report.bean.FlowBean;
import com.cn21.sdk.ecloud.netapi.report.db.dao.ReportDao;
import com.cn21.sdk.ecloud.netapi.report.db.impl.ReportDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventServiceAgent implements EventService {
	/**
	 * Pending events in arrival order; the worker reads index 0 and removes it only after
	 * persisting, so an event stays in the list while it is being written.
	 */
	public ArrayList<EventInfo> mEventList = new ArrayList<EventInfo>();
	/**
	 * Starts closed; each add or abort calls open() to wake a worker blocked in loopTask.
	 */
	public ConditionVariable mReqCond = new ConditionVariable(false);
	public boolean mbShutdown = false;
	public Worker mWorker;
	public static EventServiceAgent instance;
	public Context mContext;
	public ReportDao mReportDao;

	/**
	 * Lazily creates one shared agent; synchronized so concurrent first calls get the same object.
	 */
	public static synchronized EventServiceAgent getInstance() {
		if (instance == null)
			instance = new EventServiceAgent();
		return instance;
	}

	@Override
	public void commitParams(BasicServiceParams params) {

	}

	@Override
	public void getParams(BasicServiceParams params) {

	}

	@Override
	public void resetParams(BasicServiceParams params) {

	}

	@Override
	public void abortService() {
		// Clearing mWorker under the lock lets the next onEvent start a new thread; open()
		// afterwards wakes a waiting worker so it rechecks mbShutdown and returns.
		synchronized (mEventList) {
			mbShutdown = true;
			mWorker = null;
		}
		mReqCond.open();
	}

	@Override
	public boolean isAborted() {
		synchronized (mEventList) {
			return mbShutdown;
		}
	}

	@Override
	public void onEvent(Context context, String eventId, String subEventId,
			HashMap<String, String> map) throws IllegalArgumentException {
		if (context == null) {
			throw new IllegalArgumentException("context must not null");
		}else if(mContext == null){
			mContext = context;
		}
		if (TextUtils.isEmpty(eventId)) {
			throw new IllegalArgumentException("eventId must not null");
		}
		// subEventId becomes the key of the stored action or config record, so it is required only
		// for these two ids.
		if ("config".equals(eventId) || "action".equals(eventId)) {
			if (TextUtils.isEmpty(subEventId)) {
				throw new IllegalArgumentException(
						"subEventId must not null when eventId=config or eventId=action");
			}
		}
		if (map == null || map.size() <= 0) {
			throw new IllegalArgumentException("map must not null and size must > 0");
		}
		EventInfo eventInfo = new EventInfo();
		eventInfo.eventId = eventId;
		eventInfo.subEventId = subEventId;
		eventInfo.map = map;

		// The event is queued before the worker check, so a newly started worker finds it on its
		// first pass.
		addEvent(eventInfo);
		synchronized (mEventList) {
			// Checking and starting under the list lock keeps two callers from starting two
			// workers; it also clears an mbShutdown left by an earlier abort.
			if (null == mWorker) {
				mbShutdown = false;
				mWorker = new Worker("external_event_thread");
				mWorker.start();
			}
		}
	}

	class Worker extends Thread {

		public Worker(String threadName) {
			super(threadName);
		}

		@Override
		public void run() {
			try {
				loopTask();
				mWorker = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void loopTask() {
		for (;;) {
			synchronized (mEventList) {
				if (mbShutdown) {
					return;
				}
			}
			EventInfo eventInfo = obainNextEvent();
			if (eventInfo == null) {
				// close() resets the condition before block(), so the thread sleeps until the next
				// addEvent or abortService calls open(); the loop then rechecks shutdown and the
				// list.
				mReqCond.close();
				mReqCond.block();
				continue;
			}

			try {
				persistEvent(eventInfo);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// Removal also runs after a caught NumberFormatException, so a malformed event is
			// discarded instead of being retried on every pass.
			removeEvent(eventInfo);
			ScheduledExternalReportManager.getInstance().startTimer();
		}
	}

	/**
	 * Unknown eventIds are not stored and return false. For "flow", a missing or non-numeric
	 * count/flow value makes valueOf throw. That exception is caught in loopTask and the event
	 * is dropped.
	 */
	private boolean persistEvent(EventInfo eventInfo) throws IllegalStateException {
		if(mContext == null){
			new IllegalStateException("context is null");
		}
		
		if(mReportDao == null){
			// The database is opened on the first persisted event, using the context kept by
			// onEvent.
			mReportDao = new ReportDaoImpl(mContext, "com_cn21_ecloud_report_external.db");
		}
		String eventId = eventInfo.eventId;
		Map<String, String> map = eventInfo.map;
		UserInfo user = SdkContext.mCurrentUserInfo;
		String loginName = "";
		// Without a logged-in user or with an empty login name, records get an empty userAccount.
		if(user != null && !TextUtils.isEmpty(user.loginName)){
			loginName = user.loginName;
		}
		if("flow".equals(eventId)){
			//生成入库实体
			FlowBean flowBean = new FlowBean();
			flowBean.userAccount = loginName;
			flowBean.appKey = ECloudConfig.msAppKey;
			// Keys are case-sensitive, e.g. "downloadDataflow" with a lower-case f;
			// {"downloadDataflow":"1024"} gives 1024, while a missing key gives null and
			// Long.valueOf(null) throws NumberFormatException.
			flowBean.downloadDataFlow = Long.valueOf(map.get("downloadDataflow"));
			flowBean.downloadFileCount = Integer.valueOf(map.get("downloadFileCount"));
			flowBean.uploadDataFlow = Long.valueOf(map.get("uploadDataflow"));
			flowBean.uploadFileCount = Integer.valueOf(map.get("uploadFileCount"));
			flowBean.networkAccessMode = map.get("networkAccessMode");
			flowBean.telecomsOperator = map.get("telecomsOperator");
			return mReportDao.addFlowEvent(flowBean);
		}else if("action".equals(eventId)){
			Action action = new Action();
			action.userAccount = loginName;
			action.key = eventInfo.subEventId;
			action.values = map;
			return mReportDao.addAction(action);
		}else if("config".equals(eventId)){
			ConfigInfo configInfo = new ConfigInfo();
			configInfo.userAccount = loginName;
			configInfo.key = eventInfo.subEventId;
			configInfo.values = map;
			return mReportDao.addConfig(configInfo);
		}
		return false;
	}

	private EventInfo obainNextEvent() {
		EventInfo result = null;
		synchronized (mEventList) {
			// Peeks without removing; returns null when the list is empty.
			if (mEventList.size() > 0) {
				result = mEventList.get(0);
			}
		}
		return result;
	}

	private void addEvent(EventInfo eventInfo) {
		synchronized (mEventList) {
			mEventList.add(eventInfo);
		}
		mReqCond.open();
	}

	private void removeEvent(EventInfo eventInfo) {
		synchronized (mEventList) {
			// EventInfo does not override equals, so this removes the same object that was read
			// from the head.
			mEventList.remove(eventInfo);
		}
	}

	class EventInfo {
		public String eventId;
		public String subEventId;
		public HashMap<String, String> map;
		public EventInfo() {
			super();
		}
	}

}
