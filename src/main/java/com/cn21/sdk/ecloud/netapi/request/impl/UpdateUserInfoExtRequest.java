/*
 * Posts a new safe mobile number with its verification code and returns the extended user info
 * parsed from the reply. send adds session headers, fires the request, and checks for cancellation
 * and an empty reply. It then feeds the body to a UserInfoExtAnalysis and turns the outcome into
 * either the parsed user info or an ECloudResponseException carrying the server's code and
 * message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.UserInfoExtAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.UserInfoExt;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 修改用户扩展信息的请求
 * 				修改成功返回扩展用户信息
 * 				修改失败则抛出ECloudResponseException异常
 */
public class UpdateUserInfoExtRequest extends RestfulRequest<UserInfoExt> {
	public final static String REQUEST_URI = "https://api.cloud.189.cn/updateUserInfoExt.action";
	public final static String ACTION_NAME = "updateUserInfoExt.action";

	public UpdateUserInfoExtRequest(String SafeMobile, String SafeMobileVerifyCode) {
		super("POST");
		
		setRequestParam("safeMobile", SafeMobile);
		
		setRequestParam("safeMobileVerifyCode", SafeMobileVerifyCode);
	}
	
	@Override
	public UserInfoExt send(final Session session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream is = send(REQUEST_URI);
		
		// Checked before the null test, so a cancelled call surfaces as CancellationException
		// rather than as a missing-content error.
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		if (is == null){
			throw new ECloudResponseException("No response content!");
		}
		
		UserInfoExtAnalysis analysis = new UserInfoExtAnalysis();
		Analysis.parser(analysis, is);
		is.close();

		// On failure the analysis holds the server's error in place of user info, and that error
		// is rethrown below.
		if (analysis.succeeded()) {
			return analysis._userinfoext;
		} else {
			ErrorMessage error = analysis._error;
			throw new ECloudResponseException(error._code, error._message);
		}
	}
}
