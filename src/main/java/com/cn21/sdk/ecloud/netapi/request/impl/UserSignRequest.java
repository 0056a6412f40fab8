/*
 * Signs the user in for today and hands back the whole parsed reply. The client type and version
 * become query parameters. send attaches session headers, fires the GET, rejects cancellation or
 * an empty body, and parses with the same CheckSiginAnalysis used by the sign check.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.CheckSiginAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 用户签到的请求
 * 				操作成功则返回签到的解析结果
 * 				操作失败则抛出ECloudResponseException异常
 */
public class UserSignRequest extends RestfulRequest<CheckSiginAnalysis>{
	public final static String REQUEST_URI = "http://api.cloud.189.cn/mkt/userSign.action";
	public final static String ACTION_NAME = "mkt/userSign.action";
	
	public UserSignRequest(String clientType, String version){
		super("GET");
		
		setRequestParam("clientType", clientType);
		// The parameter name is Version with a capital V, as in the login request.
		setRequestParam("Version", version);
	}
	
	@Override
	public CheckSiginAnalysis send(final Session session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream is = send(REQUEST_URI);
		
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		if (is == null){
			throw new ECloudResponseException("No response content!");
		}
		
		CheckSiginAnalysis analysis = new CheckSiginAnalysis();
		Analysis.parser(analysis, is);
		is.close();

		if (analysis.succeeded()) {
			// The analysis is returned whole rather than as one field, so the caller can read
			// whatever it parsed beyond the result.
			return analysis;
		} else {
			ErrorMessage error = analysis._error;
			throw new ECloudResponseException(error._code, error._message);
		}
	}
}
