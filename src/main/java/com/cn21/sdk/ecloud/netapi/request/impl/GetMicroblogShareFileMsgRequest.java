/*
 * Obtains the text used to share one file on a microblog and returns it as a plain String. The
 * file id is fixed when the request is built. send adds the session headers, makes the GET, checks
 * for cancellation and a missing body, and parses with WeiboShareMessageAnalysis. It returns the
 * message or throws with the server's code and message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.WeiboShareMessageAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取微博分享链接接口
 *
 */
public final class GetMicroblogShareFileMsgRequest extends RestfulRequest<String>
{
	public static final String REQUEST_URI = "http://api.cloud.189.cn/getMicroblogShareFileMsg.action";

	public static final String ACTION_NAME = "getMicroblogShareFileMsg.action";

	/**
	 * GetMicroblogShareFileMsgRequest构造函数
	 *
	 * @param fileId
	 */
	public GetMicroblogShareFileMsgRequest(long fileId)
	{
		super("GET");

		// The id is sent as decimal text, and this action sends no other parameters.
		setRequestParam("fileId", String.valueOf(fileId));
	}

	/**
	 * 获取微博分享信息接口
	 *
	 * @return 返回String格式的分享信息
	 */
	@Override
	public String send(Session session) throws ECloudResponseException,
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

		WeiboShareMessageAnalysis analysis = new WeiboShareMessageAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		if (!analysis.succeeded())
		{
			ErrorMessage error = analysis._error;

			throw new ECloudResponseException(error._code, error._message);
		}

		// The result is the share-message field of the analysis object rather than a bean, which
		// is why the class is typed on String.
		return analysis.mShareMsg;
	}
}
