/*
 * Pings the server to keep the current session from timing out. It sends only the session headers
 * and always returns null.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 保持当前的会话无超时接口
 *
 */
public final class KeepUserSessionRequest extends RestfulRequest<Void>
{
	public static final String REQUEST_URI = "http://api.cloud.189.cn/keepUserSession.action";

	public static final String ACTION_NAME = "keepUserSession.action";

	public KeepUserSessionRequest()
	{
		super("GET");
	}

	@Override
	public Void send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException
	{
		addSessionHeaders(session, ACTION_NAME);

		/*
		 * 这个action请求的时候无需返回数据,响应内容不做解析
		 */
		send(REQUEST_URI);

		// Cancellation is still reported even though no reply content is used, so callers can tell
		// an interrupted keep-alive from a completed one.
		if (mbCancelled)
		{
			throw new CancellationException();
		}

		return null;
	}
}
