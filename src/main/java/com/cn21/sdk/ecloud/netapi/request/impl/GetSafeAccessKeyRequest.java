/*
 * Triggers the access-key action on the server and discards the reply body entirely, so send
 * always returns null. It sends only the session headers and sets no request parameters.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 请求安全访问密钥接口，不解析响应内容
 *
 */
public class GetSafeAccessKeyRequest  extends RestfulRequest<Void>
{
	public static final String REQUEST_URI = "http://api.cloud.189.cn/getSafeAccessKey.action";

	public static final String ACTION_NAME = "getSafeAccessKey.action";

	/**
	 * GetSafeAccessKeyRequest构造函数
	 */
	public GetSafeAccessKeyRequest()
	{
		super("GET");
	}

	/**
	 * 请求安全访问密钥接口
	 *
	 * @return 总是返回null
	 */
	@Override
	public Void send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException
	{
		addSessionHeaders(session, ACTION_NAME);

		InputStream in = send(REQUEST_URI);

		// The stream is closed before the cancellation check, so a cancelled call still closes the
		// body. A null stream is accepted here rather than treated as an error.
		if (in != null){
			in.close();
		}
		
		if (mbCancelled)
		{
			throw new CancellationException();
		}

		return null;
	}
}
