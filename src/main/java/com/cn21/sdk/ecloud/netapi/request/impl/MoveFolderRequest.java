/*
 * Moves a folder under another parent with POST, optionally renaming it, and returns the Folder
 * parsed from the reply. folderId and destParentFolderId are always sent; destFolderName is sent
 * only when it is non-empty. send adds session headers, calls REQUEST_URI, rejects cancellation
 * and a missing body, then parses with FolderAnalysis and throws any parsed error.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import android.text.TextUtils;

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

public final class MoveFolderRequest extends RestfulRequest<Folder> {
	public static final String REQUEST_URI = "https://api.cloud.189.cn/moveFolder.action";
	public static final String ACTION_NAME = "moveFolder.action";

	public MoveFolderRequest(long folderId, String destFolderName,
			long destParentFolderId) {
		super("POST");

		setRequestParam("folderId", String.valueOf(folderId));
		// Null and "" both skip the parameter, since TextUtils.isEmpty is true for each. A name
		// such as "docs" is sent as is.
		if (false == TextUtils.isEmpty(destFolderName)) {
			setRequestParam("destFolderName", destFolderName);
		}
		setRequestParam("destParentFolderId",
				String.valueOf(destParentFolderId));
	}

	@Override
	public Folder send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inStream = send(REQUEST_URI);

		// This runs before the null test, so a cancelled call reports cancellation even with no
		// body.
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (null == inStream) {
			throw new ECloudResponseException("No response content!");
		}

		FolderAnalysis folderAnalysis = new FolderAnalysis();
		Analysis.parser(folderAnalysis, inStream);
		// The stream is closed only once the analysis has read it.
		inStream.close();

		// An unsuccessful parse becomes ECloudResponseException carrying the server's code and
		// message.
		if (false == folderAnalysis.succeeded()) {
			ErrorMessage errorMsg = folderAnalysis._error;
			throw new ECloudResponseException(errorMsg._code,
					errorMsg._message);
		}

		return folderAnalysis._folder;
	}
}
