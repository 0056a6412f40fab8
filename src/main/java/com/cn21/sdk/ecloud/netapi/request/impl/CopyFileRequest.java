/*
 * Copies a server file into a target folder, optionally under a new name. The constructor records
 * the source ID and destination folder ID, and records the name only when it is non-empty. send
 * adds session headers keyed by the action name, posts, checks the cancel flag and whether a body
 * came back, then parses the body. It returns the copied File bean, or throws the server's error
 * code and message.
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

/**
 * 复制文件
 *
 */
public final class CopyFileRequest extends RestfulRequest<File> {

	/** 请求URI */
	public static final String REQUEST_URI = "http://api.cloud.189.cn/copyFile.action";
	
	/** 请求ActionName */
	public static final String ACTION_NAME = "copyFile.action";
	
	/**
	 * 复制文件<br/>
	 * @param fileId  源文件ID
	 * @param destFileName  复制出的目标文件名称
	 * @param destParentFolderId  目标目录ID
	 */
	public CopyFileRequest(long fileId, String destFileName, long destParentFolderId) {
		super("POST");
		setRequestParam("fileId", String.valueOf(fileId));
		// TextUtils.isEmpty treats null and "" alike, so either one leaves the destFileName
		// parameter out of the request entirely.
		if (!TextUtils.isEmpty(destFileName)) {
			setRequestParam("destFileName", destFileName);
		}
		setRequestParam("destParentFolderId", String.valueOf(destParentFolderId));
	}

	@Override
	public File send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		// Session headers must be in place before send is called, and they are computed from the
		// action name rather than the full URI.
		addSessionHeaders(session, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (inputStream == null) {
			throw new ECloudResponseException("No response content!");
		}
		FileAnalysis fa = new FileAnalysis();
		Analysis.parser(fa, inputStream);
		// The stream is closed only after the parser returns without throwing.
		inputStream.close();
		// A failed parse result is turned into an exception that carries the server's code and
		// message.
		if (fa.succeeded()) {
			return fa._file;
		} else {
			ErrorMessage e = fa._error;
			throw new ECloudResponseException(e._code, e._message);
		}
	}
}
