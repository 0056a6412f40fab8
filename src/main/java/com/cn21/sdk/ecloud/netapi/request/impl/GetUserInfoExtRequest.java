/*
 * Fetches the extended profile of the session's user and returns it as a UserInfoExt bean. No
 * parameters are set. send attaches the session headers, calls the endpoint and throws on
 * cancellation or an empty body. It parses with UserInfoExtAnalysis and returns the bean, or
 * throws the reported error.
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
 * 
 * 获取用户扩展信息
 */
public class GetUserInfoExtRequest extends RestfulRequest<UserInfoExt>
{

	/**
	 * Declared before REQUEST_URI because that initializer names it by simple name, and Java
	 * rejects such a forward reference. Building the URI from it also keeps the URI and the action
	 * name in step.
	 */
	public static final String ACTION_NAME = "getUserInfoExt.action";
	public static final String REQUEST_URI = "http://api.cloud.189.cn/"+ACTION_NAME;

	public GetUserInfoExtRequest()
	{
		super("GET");
	}

	@Override
	public UserInfoExt send(Session session)
			throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException
	{
		addSessionHeaders(session, ACTION_NAME);

		InputStream in = send(REQUEST_URI);

		if (mbCancelled)
		{
			throw new CancellationException();
		}

		if (in == null)
		{
			throw new ECloudResponseException("No response content!");
		}

		UserInfoExtAnalysis analysis = new UserInfoExtAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		if (!analysis.succeeded())
		{
			ErrorMessage error = analysis._error;

			throw new ECloudResponseException(error._code, error._message);
		}

		return analysis._userinfoext;
	}

}
