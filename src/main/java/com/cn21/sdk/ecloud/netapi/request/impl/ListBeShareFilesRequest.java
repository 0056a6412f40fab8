/*
 * Requests the be-shared file list for the session's user and returns a BeSharedFileList bean. No
 * parameters are set. send adds the session headers, makes the GET and throws on cancellation or
 * an empty body. It parses with BeSharedFileListAnalysis and returns the list, or throws with the
 * server's error.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.BeSharedFileListAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.BeSharedFileList;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * The class name reads BeShare while the action is listBeSharedFiles. The constants decide which
 * endpoint is called, not the class name.
 */
public final class ListBeShareFilesRequest extends RestfulRequest<BeSharedFileList>
{
	public static final String REQUEST_URI = "http://api.cloud.189.cn/listBeSharedFiles.action";

	public static final String ACTION_NAME = "listBeSharedFiles.action";

	public ListBeShareFilesRequest()
	{
		super("GET");
	}

	@Override
	public BeSharedFileList send(Session session) throws ECloudResponseException,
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

		BeSharedFileListAnalysis analysis = new BeSharedFileListAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		if (!analysis.succeeded())
		{
			ErrorMessage error = analysis._error;

			throw new ECloudResponseException(error._code, error._message);
		}

		return analysis._beSharedFileList;
	}
}
