/*
 * Permanently deletes a file that sits in the recycle bin by posting its ID with session headers.
 * The response body is never read. The stream is closed right after send returns and before the
 * cancel flag is tested, so a cancelled call still releases it before throwing. Returns null.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 删除文件,文件彻底删除.只删除回收站中的文件
 *
 */
public final class DeleteFileFromRecycleBinRequest extends RestfulRequest<Void> {

	/** 请求URI */
	public static final String REQUEST_URI = "http://api.cloud.189.cn/deleteFileFromRecycleBin.action";

	/** 请求ActionName */
	public static final String ACTION_NAME = "deleteFileFromRecycleBin.action";

	/**
	 * 删除文件<br/>
	 * 
	 * @param fileId
	 *            主键ID
	 */
	public DeleteFileFromRecycleBinRequest(long fileId) {
		super("POST");
		setRequestParam("fileId", String.valueOf(fileId));
	}

	@Override
	public Void send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);
		// A missing body is accepted here, not treated as an error, because this request has no
		// result to parse.
		if (inputStream != null) {
			inputStream.close();
		}
		if (mbCancelled) {
			throw new CancellationException();
		}

		// Success is assumed whenever send neither throws nor leaves the cancel flag set.
		return null;
	}

}
