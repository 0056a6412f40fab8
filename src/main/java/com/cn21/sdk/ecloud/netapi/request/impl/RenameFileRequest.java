/*
 * Renames a file with POST and returns the File parsed from the reply. The constructor sends the
 * file id and the new name. send adds session headers for ACTION_NAME, calls REQUEST_URI, rejects
 * a cancelled call or a missing body, and parses with FileAnalysis, throwing the parsed error on
 * failure.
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

public final class RenameFileRequest extends RestfulRequest<File> {
	public static final String REQUEST_URI = "https://api.cloud.189.cn/renameFile.action";
	public static final String ACTION_NAME = "renameFile.action";

	public RenameFileRequest(long fileId, String destFileName) {
		super("POST");

		setRequestParam("fileId", String.valueOf(fileId));
		// Unlike MoveFileRequest, the name is set unconditionally rather than skipped when empty.
		setRequestParam("destFileName", destFileName);
	}

	@Override
	public File send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inStream = send(REQUEST_URI);

		// Checked before the null test, so cancellation takes precedence over an absent response.
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (null == inStream) {
			throw new ECloudResponseException("No response content!");
		}

		FileAnalysis fileAnalysis = new FileAnalysis();
		Analysis.parser(fileAnalysis, inStream);
		inStream.close();

		// A failed parse is turned into ECloudResponseException with the server's code and
		// message; only success returns _file.
		if (false == fileAnalysis.succeeded()) {
			ErrorMessage errorMsg = fileAnalysis._error;
			throw new ECloudResponseException(errorMsg._code,
					errorMsg._message);
		}

		return fileAnalysis._file;
	}
}
