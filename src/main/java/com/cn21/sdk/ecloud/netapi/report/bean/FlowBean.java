/*
 * Holds one traffic record for an account and network. commitUpFlow and commitDownFlow add to its
 * byte counters and copy takes a snapshot; all three lock the instance, so a copy never sees a
 * half-done addition made through these methods.
 */
package com.cn21.sdk.ecloud.netapi.report.bean;

public class FlowBean {
	
	/**
	 * Row key that ScheduledInteralReportManager passes to deleteFlowEvent after a successful
	 * upload.
	 */
	public int id;
	public String userAccount;
	public String appKey;
	public String networkAccessMode;
	public String telecomsOperator;
	public long uploadDataFlow;
	public int uploadFileCount;
	public long downloadDataFlow;
	public int downloadFileCount;
	public int retryTimes;
	public String insertTime;
	
	/**
	 * 上传流量记账
	 * @param dataFlow
	 */
	public synchronized void commitUpFlow(long dataFlow){
		uploadDataFlow += dataFlow;
	}
	
	/**
	 * 下载流量记账
	 * @param dataFlow
	 */
	public synchronized void commitDownFlow(long dataFlow){
		downloadDataFlow += dataFlow;
	}
	
	/**
	 * Copies field by field; the String fields share their references, which is harmless because
	 * strings are immutable.
	 */
	public synchronized FlowBean copy(){
		FlowBean flow = new FlowBean();
		flow.id = this.id;
		flow.userAccount = this.userAccount;
		flow.appKey = this.appKey;
		flow.networkAccessMode = this.networkAccessMode;
		flow.telecomsOperator = this.telecomsOperator;
		flow.uploadDataFlow = this.uploadDataFlow;
		flow.uploadFileCount = this.uploadFileCount;
		flow.downloadDataFlow = this.downloadDataFlow;
		flow.downloadFileCount = this.downloadFileCount;
		flow.retryTimes = this.retryTimes;
		flow.insertTime = this.insertTime;
		
		return flow;
	}
	
	@Override
	public String toString() {
		// Shows only the network mode and the two byte counters.
		return "networkAccessMode:"+networkAccessMode+" uploadDataFlow:"+uploadDataFlow+" downloadDataFlow:"+downloadDataFlow;
	}
}
