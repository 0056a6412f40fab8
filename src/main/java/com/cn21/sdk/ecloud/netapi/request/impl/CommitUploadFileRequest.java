/*
 * Completes an upload by posting its upload ID to a commit URI that the caller supplies, instead
 * of a fixed endpoint. send parses that URI so its path can be used for the session headers, sends
 * the request, then parses the response into a File bean. On failure it throws the server's error
 * code and message. The URI sits in a public field, so it can still be changed after construction
 * and before send.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import android.net.Uri;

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
 * 提交上传文件<br/>
 *
 */
public final class CommitUploadFileRequest extends RestfulRequest<File> {
	/**
	 * Full target of the POST; its path component is also what the session headers are built from.
	 */
	public String mCommitUri;
	
	/**
	 * 提交文件上传
	 * @param uploadFileId  被提交到上传ID
	 * @param commitUri  提交文件上传的URI
	 */
	public CommitUploadFileRequest(long uploadFileId, String commitUri) {
		super("POST");
		mCommitUri = commitUri;
		setRequestParam("uploadFileId", String.valueOf(uploadFileId));
	}

	@Override
	public File send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		Uri uri = Uri.parse(mCommitUri);
		if (uri == null) 
			throw new IllegalArgumentException("url format error!");
		// The URI path stands where the other requests pass their action name; for a URI ending in
		// /x/commit, "/x/commit" is passed.
		addSessionHeaders(session, uri.getPath());
		InputStream inputStream = send(mCommitUri);
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (inputStream == null) {
			throw new ECloudResponseException("No response content!");
		}
		FileAnalysis fa = new FileAnalysis();
		Analysis.parser(fa, inputStream);
		inputStream.close();
		// On success the parsed file is returned; otherwise the parsed error's code and message
		// become the thrown exception.
		if (fa.succeeded()) {
			return fa._file;
		} else {
			ErrorMessage e = fa._error;
			throw new ECloudResponseException(e._code, e._message);
		}
	}
}
