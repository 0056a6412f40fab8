/*
 * Sends SDK action reports through the inherited send. The constructor applies the default
 * connection, send and receive timeouts, and reportSdkAction wraps an ActionReport in a request
 * and sends it with no session.
 */
package com.cn21.sdk.ecloud.netapi.impl;

import com.cn21.sdk.ecloud.netapi.ECloudConfig;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.param.BasicServiceParams;
import com.cn21.sdk.ecloud.netapi.report.bean.ActionReport;
import com.cn21.sdk.ecloud.netapi.request.impl.ActionReportRequest;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public final class ReportServiceAgent extends AbstractECloudService<BasicServiceParams> {
    public static final int DEFAULT_CONN_TIME_OUT = ECloudConfig.DEFAULT_CONNECTION_TIMEOUT;
    public static final int DEFAULT_SEND_TIME_OUT = ECloudConfig.DEFAULT_SEND_TIMEOUT;
    public static final int DEFAULT_RECV_TIME_OUT = ECloudConfig.DEFAULT_RECEIVE_TIMEOUT;

	public ReportServiceAgent() {
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		applyServiceParams(mParams);
	}
	
	public boolean reportSdkAction(ActionReport stat)throws CancellationException,ECloudResponseException, IOException{
		ActionReportRequest report=new ActionReportRequest(stat);
		// null stands where the other agents pass their session, so the report request is sent
		// without one.
		return send(report, null);
	}	

}
