/*
 * Lists the entries under a folder, with paging, sorting and type filters. It returns a ListFiles
 * bean that holds both the entries and a lastRev value. The constructor turns its arguments into
 * GET parameters: the primitive ints are always sent, the boxed ones only when they are non-null.
 * send attaches the session headers, calls the endpoint and checks for cancellation and an empty
 * body. It then parses with FileListAnalysis and wraps the two results in one bean.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileListAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.ListFiles;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 列出文件列表接口
 *
 */
public final class ListFilesRequest extends RestfulRequest<ListFiles>
{
	public static final String REQUEST_URI = "http://api.cloud.189.cn/listFiles.action";

	public static final String ACTION_NAME = "listFiles.action";

	public ListFilesRequest(Long folderId, int recursive, int fileType,
			int iconOption, int mediaType, int mediaAttr,
			String orderBy, Boolean descending, Integer pageNum, Integer pageSize)
	{
		super("GET");

		// A null folderId sends no folderId parameter at all, whereas 0 would be sent as "0".
		if (folderId != null)
		{
			setRequestParam("folderId", String.valueOf(folderId));
		}

		setRequestParam("recursive", String.valueOf(recursive));
		setRequestParam("fileType", String.valueOf(fileType));
		setRequestParam("mediaType", String.valueOf(mediaType));
		setRequestParam("mediaAttr", String.valueOf(mediaAttr));
		setRequestParam("iconOption", String.valueOf(iconOption));

		if (orderBy != null)
		{
			setRequestParam("orderBy", orderBy);
		}

		if (descending != null)
		{
			// Booleans are sent as lowercase "true" or "false": Boolean.FALSE yields "false", and
			// null leaves the parameter out.
			setRequestParam("descending", descending.booleanValue() ? "true" : "false");
		}

		if (pageNum != null)
		{
			setRequestParam("pageNum", String.valueOf(pageNum));
		}

		if (pageSize != null)
		{
			setRequestParam("pageSize", String.valueOf(pageSize));
		}
	}

	@Override
	public ListFiles send(Session session) throws ECloudResponseException,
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

		FileListAnalysis analysis = new FileListAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		if (!analysis.succeeded())
		{
			ErrorMessage error = analysis._error;

			throw new ECloudResponseException(error._code, error._message);
		}

		// The analysis keeps the entries and lastRev in separate fields, so they are placed into a
		// fresh ListFiles instead of returning the analysis result directly.
		ListFiles listFiles = new ListFiles();
		listFiles.fileList = analysis._fileList;
		listFiles.lastRev = analysis.lastRev;

		return listFiles;
	}

}
