/*
 * Deletes a folder by posting its ID with session headers for the action name. The response body
 * is never parsed. The stream, if present, is closed before the cancel flag is checked, so
 * cancellation does not leave it open. A missing body is accepted, and send returns null.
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
 * 删除文件夹
 *
 */
public final class DeleteFolderRequest extends RestfulRequest<Void> {

	/** 请求URI */
	public static final String REQUEST_URI = "http://api.cloud.189.cn/deleteFolder.action";
	
	/** 请求ActionName */
	public static final String ACTION_NAME = "deleteFolder.action";
	
    /**
     * 删除文件夹<br/>
     * @param folderId  目录ID
     */
	public DeleteFolderRequest(long folderId) {
		super("POST");
		setRequestParam("folderId", String.valueOf(folderId));
	}
		
	@Override
	public Void send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);
		// A null stream is tolerated, since nothing is read from the response.
		if (inputStream != null) {
			inputStream.close();
		}
		if (mbCancelled) {
			throw new CancellationException();
		}

		// No result is parsed, so a server-side error carried in the body is not detected here.
		return null;
	}

}
