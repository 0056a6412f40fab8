/*
 * Queries the state of an upload, given by its upload-file id, and returns an UploadFileStatus
 * bean. The id is fixed when the request is built. send attaches the session headers, makes the
 * GET and throws on cancellation or an empty reply. It parses with UploadFileStatusAnalysis, then
 * returns the status or throws with the server's code and message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.UploadFileStatusAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.UploadFileStatus;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取上传文件状态
 *
 */
public final class GetUploadFileStatusRequest extends RestfulRequest<UploadFileStatus>
{
	public static final String REQUEST_URI = "http://api.cloud.189.cn/getUploadFileStatus.action";

	public static final String ACTION_NAME = "getUploadFileStatus.action";

	public GetUploadFileStatusRequest(long uploadFileId)
	{
		super("GET");

		// The id is sent under the name uploadFileId, not fileId as in the other file requests.
		setRequestParam("uploadFileId", String.valueOf(uploadFileId));
	}

	@Override
	public UploadFileStatus send(Session session) throws ECloudResponseException,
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

		UploadFileStatusAnalysis analysis = new UploadFileStatusAnalysis();
		Analysis.parser(analysis, in);
		// The stream is closed only after parsing finishes, because the analysis reads from it
		// directly.
		in.close();

		if (!analysis.succeeded())
		{
			ErrorMessage error = analysis._error;

			throw new ECloudResponseException(error._code, error._message);
		}

		return analysis._uploadFileStatus;
	}

}
