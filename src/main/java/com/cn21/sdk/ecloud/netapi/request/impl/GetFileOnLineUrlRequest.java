/*
 * Asks a conversion service for the online-reading details of a document given by a URI, and
 * returns a FileOnLineReadUrl bean. This request uses POST and targets a separate host, unlike its
 * siblings. send still follows the same sequence: session headers, the call, checks for
 * cancellation and an empty reply, and parsing with FileOnLineReadUrlAnalysis. It then returns the
 * bean or throws the server's error.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileOnLineReadUrlAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.FileOnLineReadUrl;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取文件转码信息接口
 *
 */
public class GetFileOnLineUrlRequest  extends RestfulRequest<FileOnLineReadUrl>
{
	public static final String REQUEST_URI = "http://203.0.113.10:8081/admin/approxy/convSvc.action";

	public static final String ACTION_NAME = "convSvc.action";

	/**
	 * GetFileOnLineUrlRequest构造函数
	 *
	 * @param Uri
	 */
	public GetFileOnLineUrlRequest(String Uri)
	{
		super("POST");
		// The argument is forwarded unchanged as the lowercase "uri" parameter; nothing here
		// checks it.
		setRequestParam("uri", Uri);
	}

	/**
	 * 获取文件转码信息接口
	 *
	 * @return 返回FileOnLineReadUrl
	 */
	@Override
	public FileOnLineReadUrl send(Session session) throws ECloudResponseException,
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
		FileOnLineReadUrlAnalysis analysis = new FileOnLineReadUrlAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		if (!analysis.succeeded())
		{
			ErrorMessage error = analysis._error;

			throw new ECloudResponseException(error._code, error._message);
		}

		// Returns the whole parsed bean, not a single string field as the download-URL request
		// does.
		return analysis._fileonlinereadurl;

	}
}
