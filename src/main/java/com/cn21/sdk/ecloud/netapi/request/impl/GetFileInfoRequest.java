/*
 * Looks up the attributes of one file and returns them as a File bean. The file is given either by
 * numeric id or by path. Each constructor sets one identifier plus the mediaAttr and iconOption
 * flags. send then adds the session headers for the action name, makes the GET and parses the
 * stream with FileAnalysis. It returns the parsed file, or throws with the server's error code and
 * message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取文件属性信息接口
 *
 */
public final class GetFileInfoRequest extends RestfulRequest<File>
{
	public static final String REQUEST_URI = "http://api.cloud.189.cn/getFileInfo.action";

	public static final String ACTION_NAME = "getFileInfo.action";

	public GetFileInfoRequest(long fileId, int mediaAttr, int iconOption)
	{
		super("GET");

		setRequestParam("fileId", String.valueOf(fileId));
		setRequestParam("mediaAttr", String.valueOf(mediaAttr));
		setRequestParam("iconOption", String.valueOf(iconOption));
	}

	/**
	 * The path-based variant sends filePath instead of fileId, so a single request never carries
	 * both identifiers.
	 */
	public GetFileInfoRequest(String filePath, int mediaAttr, int iconOption)
	{
		super("GET");

		setRequestParam("filePath", filePath);
		setRequestParam("mediaAttr", String.valueOf(mediaAttr));
		setRequestParam("iconOption", String.valueOf(iconOption));
	}

	@Override
	public File send(Session session) throws ECloudResponseException,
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

		FileAnalysis analysis = new FileAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		if (!analysis.succeeded())
		{
			// The error bean comes from the same analysis object and supplies both the code and
			// the message for the exception.
			ErrorMessage error = analysis._error;

			throw new ECloudResponseException(error._code, error._message);
		}

		return analysis._file;
	}
}
