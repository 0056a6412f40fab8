/*
 * Restores one file from the recycle bin with POST and returns the parentFolderId parsed by
 * RestoreFileFromRecycleBinAnalysis. One constructor also names the destination parent folder; the
 * other sends only fileId. send adds session headers for ACTION_NAME, calls REQUEST_URI, rejects
 * cancellation and a missing body, and throws the parsed error when the analysis fails.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.RestoreFileFromRecycleBinAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class RestoreFileFromRecycleBinRequest extends
		RestfulRequest<Long> {
	public static final String REQUEST_URI = "https://api.cloud.189.cn/restoreFileFromRecycleBin.action";
	public static final String ACTION_NAME = "restoreFileFromRecycleBin.action";

	/**
	 * Both arguments are long and the destination comes first, so swapping them still compiles but
	 * sends the ids under the wrong names.
	 */
	public RestoreFileFromRecycleBinRequest(long destParentFolderId,
			long fileId) {
		super("POST");

		setRequestParam("destParentFolderId",
				String.valueOf(destParentFolderId));
		setRequestParam("fileId", String.valueOf(fileId));
	}

	/**
	 * Here destParentFolderId is not sent at all, rather than sent with a default value.
	 */
	public RestoreFileFromRecycleBinRequest(long fileId) {
		super("POST");

		setRequestParam("fileId", String.valueOf(fileId));
	}

	@Override
	public Long send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {

		addSessionHeaders(session, ACTION_NAME);
		InputStream inStream = send(REQUEST_URI);

		// Checked before the null test, so a cancelled restore surfaces as CancellationException.
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (null == inStream) {
			throw new ECloudResponseException("No response content!");
		}

		RestoreFileFromRecycleBinAnalysis aAnalysis = new RestoreFileFromRecycleBinAnalysis();
		Analysis.parser(aAnalysis, inStream);
		inStream.close();

		// An unsuccessful parse raises the server's code and message; only success returns
		// parentFolderId.
		if (false == aAnalysis.succeeded()) {
			ErrorMessage errorMsg = aAnalysis._error;
			throw new ECloudResponseException(errorMsg._code,
					errorMsg._message);
		}

		return aAnalysis.parentFolderId;
	}
}
