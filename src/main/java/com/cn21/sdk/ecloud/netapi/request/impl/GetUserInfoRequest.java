/*
 * Fetches the basic account information of the user behind the session and returns it as a
 * UserInfo bean. The request has no parameters. send adds the session headers for the action,
 * makes the GET and throws on cancellation or a missing body. It parses with UserInfoAnalysis,
 * then returns the bean or raises the server's error code and message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.UserInfoAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.UserInfo;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取用户信息
 *
 */
public final class GetUserInfoRequest extends RestfulRequest<UserInfo>
{
	public static final String REQUEST_URI = "http://api.cloud.189.cn/getUserInfo.action";

	public static final String ACTION_NAME = "getUserInfo.action";

	public GetUserInfoRequest()
	{
		super("GET");
	}

	@Override
	public UserInfo send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException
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

		UserInfoAnalysis analysis = new UserInfoAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		// A reply that parses can still describe a failure, so success is checked on the analysis
		// rather than assumed from a non-null stream.
		if (!analysis.succeeded())
		{
			ErrorMessage error = analysis._error;

			throw new ECloudResponseException(error._code, error._message);
		}

		return analysis._userInfo;
	}
}
