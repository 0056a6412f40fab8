/*
 * Fetches the storage link for one file without downloading it. The constructor records the file
 * id as a GET parameter. send then attaches the session headers, makes the call, parses the reply
 * with FileDownloadUrlAnalysis and returns only the URL string. Cancellation, an empty reply and a
 * server error each end in an exception, never a null result.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileDownloadUrlAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取文件下载信息接口
 *
 */
public final class GetFileDownloadUrlRequest extends RestfulRequest<String>
{
	public static final String REQUEST_URI = "http://api.cloud.189.cn/getFileDownloadUrl.action";

	public static final String ACTION_NAME = "getFileDownloadUrl.action";

	/**
	 * GetFileDownloadUrlRequest构造函数 该接口不会真实去下载文件，只是获取到存储该文件的链接地址
	 *
	 * @param fileId
	 */
	public GetFileDownloadUrlRequest(long fileId)
	{
		super("GET");

		// The long id is sent as decimal text, so 42 becomes "42".
		setRequestParam("fileId", String.valueOf(fileId));
	}

	/**
	 * 获取文件下载信息接口
	 *
	 * @return 返回String格式的fileDownloadUrl
	 */
	@Override
	public String send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException
	{
		addSessionHeaders(session, ACTION_NAME);

		InputStream in = send(REQUEST_URI);

		// The flag is read only after the call has returned, so a cancellation raised while the
		// call ran still throws, even if a reply arrived.
		if (mbCancelled)
		{
			throw new CancellationException();
		}

		if (in == null)
		{
			throw new ECloudResponseException("No response content!");
		}

		FileDownloadUrlAnalysis analysis = new FileDownloadUrlAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		if (!analysis.succeeded())
		{
			ErrorMessage error = analysis._error;

			throw new ECloudResponseException(error._code, error._message);
		}

		return analysis._fileDownloadUrl.fileDownloadUrl;
	}
}
