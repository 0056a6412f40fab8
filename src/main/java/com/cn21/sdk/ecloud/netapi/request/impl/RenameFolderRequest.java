/*
 * Renames a folder with POST and returns the Folder parsed from the reply. The constructor sends
 * the folder id and the new name. send adds the session headers, calls REQUEST_URI, rejects
 * cancellation and a missing body, and parses with FolderAnalysis, throwing the parsed error if it
 * did not succeed.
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

public final class RenameFolderRequest extends RestfulRequest<Folder> {
	public static final String REQUEST_URI = "https://api.cloud.189.cn/renameFolder.action";
	public static final String ACTION_NAME = "renameFolder.action";

	public RenameFolderRequest(long fileId, String destFolderName) {
		super("POST");

		// The constructor's fileId argument is sent under the folderId parameter name, so it must
		// hold the folder's id.
		setRequestParam("folderId", String.valueOf(fileId));
		setRequestParam("destFolderName", destFolderName);
	}

	@Override
	public Folder send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inStream = send(REQUEST_URI);

		// Cancellation is tested first, so a cancelled rename never reaches parsing.
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (null == inStream) {
			throw new ECloudResponseException("No response content!");
		}

		FolderAnalysis folderAnalysis = new FolderAnalysis();
		Analysis.parser(folderAnalysis, inStream);
		inStream.close();

		// On failure, the parsed code and message are thrown instead of returning a Folder.
		if (false == folderAnalysis.succeeded()) {
			ErrorMessage errorMsg = folderAnalysis._error;
			throw new ECloudResponseException(errorMsg._code,
					errorMsg._message);
		}

		return folderAnalysis._folder;
	}
}
