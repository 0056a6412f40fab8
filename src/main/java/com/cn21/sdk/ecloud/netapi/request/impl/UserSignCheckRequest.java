/*
 * Asks the server whether the user has already signed in today and returns the parsed result as an
 * Integer. send attaches the session headers for this action and fires a parameterless GET. It
 * rejects a cancelled call or an empty reply, then parses the body with the same
 * CheckSiginAnalysis that the sign request uses.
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
 * 查询用户今天是否已签到的请求
 * 				操作成功则返回查询结果
 * 				操作失败则抛出ECloudResponseException异常
 */
public class UserSignCheckRequest extends RestfulRequest<Integer>{
	public final static String REQUEST_URI = "http://api.cloud.189.cn/mkt/userSignCheck.action";
	public final static String ACTION_NAME = "mkt/userSignCheck.action";
	
	public UserSignCheckRequest(){
		super("GET");
	}
	
	@Override
	public Integer send(final Session session)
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
			// Only the result field is handed back. A failure instead throws with the server's
			// code and message.
			return Integer.valueOf(analysis.result);
		} else {
			ErrorMessage error = analysis._error;
			throw new ECloudResponseException(error._code, error._message);
		}
	}
}
