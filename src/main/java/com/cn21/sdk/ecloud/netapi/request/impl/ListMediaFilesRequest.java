/*
 * Builds a GET request for the media files under one folder and turns the response into a
 * FileList. The constructor fixes every query parameter up front as decimal strings. send then
 * passes the session and ACTION_NAME to addSessionHeaders, calls REQUEST_URI and hands the body to
 * FileListAnalysis. A cancelled request, an absent body or a failed parse each ends in an
 * exception instead of a result.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileListAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.FileList;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class ListMediaFilesRequest extends RestfulRequest<FileList> {
	public static final String REQUEST_URI = "https://api.cloud.189.cn/listMediaFiles.action";
	/**
	 * Passed with the session to addSessionHeaders, while REQUEST_URI is the full address that the
	 * call itself goes to.
	 */
	public static final String ACTION_NAME = "listMediaFiles.action";

	/**
	 * @param recursive
	 *            0:不递归文件夹下面的媒体文件 1：递归文件夹下面的媒体文件
	 */
	public ListMediaFilesRequest(long folderId, int recursive, int iconOption,
			int mediaType, int mediaAttr, int pageNum, int pageSize) {
		super("GET");

		// All seven values are always sent, zeros included. For example, folderId 0, pageNum 2 and
		// pageSize 50 become "0", "2" and "50".
		setRequestParam("folderId", String.valueOf(folderId));
		setRequestParam("recursive", String.valueOf(recursive));
		setRequestParam("mediaType", String.valueOf(mediaType));
		setRequestParam("mediaAttr", String.valueOf(mediaAttr));
		setRequestParam("iconOption", String.valueOf(iconOption));
		setRequestParam("pageNum", String.valueOf(pageNum));
		setRequestParam("pageSize", String.valueOf(pageSize));
	}

	@Override
	public FileList send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inStream = send(REQUEST_URI);

		// This is checked before the null test, so a cancelled call reports cancellation even when
		// no body came back.
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (null == inStream) {
			throw new ECloudResponseException("No response content!");
		}

		FileListAnalysis fileListAnalysis = new FileListAnalysis();
		Analysis.parser(fileListAnalysis, inStream);
		// The stream is closed only after parsing, because the analysis reads from it during
		// Analysis.parser.
		inStream.close();

		// On failure, the parsed error's code and message become the exception, so callers get the
		// service's own error rather than a partial list.
		if (false == fileListAnalysis.succeeded()) {
			ErrorMessage errorMsg = fileListAnalysis._error;
			throw new ECloudResponseException(errorMsg._code,
					errorMsg._message);
		}

		return fileListAnalysis._fileList;
	}
}
