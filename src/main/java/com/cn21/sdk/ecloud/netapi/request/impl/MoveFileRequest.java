/*
 * Moves a file to another parent folder with POST, optionally under a new name, and returns the
 * File parsed from the reply. The constructor always sends fileId and destParentFolderId, and adds
 * destFileName only when text is given. send follows the shared sequence: session headers, the
 * call, the cancellation check, the null check, then the FileAnalysis parse.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import android.text.TextUtils;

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

public final class MoveFileRequest extends RestfulRequest<File> {
	public static final String REQUEST_URI = "https://api.cloud.189.cn/moveFile.action";
	public static final String ACTION_NAME = "moveFile.action";

	public MoveFileRequest(long fileId, String destFileName,
			long destParentFolderId) {
		super("POST");

		setRequestParam("fileId", String.valueOf(fileId));
		// TextUtils.isEmpty is true for both null and "", and either one leaves the parameter out
		// entirely. For example, "a.txt" is sent but "" is not.
		if (false == TextUtils.isEmpty(destFileName)) {
			setRequestParam("destFileName", destFileName);
		}
		setRequestParam("destParentFolderId", String.valueOf(destParentFolderId));
	}

	@Override
	public File send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inStream = send(REQUEST_URI);

		// Cancellation is checked before the body is looked at, so a cancelled move never returns
		// a File.
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (null == inStream) {
			throw new ECloudResponseException("No response content!");
		}

		FileAnalysis fileAnalysis = new FileAnalysis();
		Analysis.parser(fileAnalysis, inStream);
		inStream.close();

		// A failed parse raises the server's error code and message instead of returning a File.
		if (false == fileAnalysis.succeeded()) {
			ErrorMessage errorMsg = fileAnalysis._error;
			throw new ECloudResponseException(errorMsg._code,
					errorMsg._message);
		}

		return fileAnalysis._file;
	}
}
