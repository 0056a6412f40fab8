/*
 * Retrieves a Folder bean that describes one folder, chosen by numeric id or by path. The
 * constructor decides which identifier goes into the GET parameters. send attaches the session
 * headers, makes the call and guards against cancellation and an empty reply. It parses with
 * FolderAnalysis and returns the folder, or throws the reported error.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FolderAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.Folder;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取文件夹信息的接口
 *
 */
public final class GetFolderInfoRequest extends RestfulRequest<Folder>
{
	public static final String REQUEST_URI = "http://api.cloud.189.cn/getFolderInfo.action";

	public static final String ACTION_NAME = "getFolderInfo.action";

	public GetFolderInfoRequest(long folderId)
	{
		super("GET");

		setRequestParam("folderId", String.valueOf(folderId));
	}

	public GetFolderInfoRequest(String folderPath)
	{
		super("GET");

		// A null path adds no folderPath parameter, so the request is then sent with no folder
		// identifier at all.
		if (folderPath != null)
		{
			setRequestParam("folderPath", folderPath);
		}
	}

	@Override
	public Folder send(Session session) throws ECloudResponseException,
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

		FolderAnalysis analysis = new FolderAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		if (!analysis.succeeded())
		{
			ErrorMessage error = analysis._error;

			throw new ECloudResponseException(error._code, error._message);
		}

		// Reached only when the analysis reports success, so the error field is not read on this
		// path.
		return analysis._folder;
	}

}
