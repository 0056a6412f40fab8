/*
 * Deletes a file by posting its ID with session headers; per the class comment, the file goes to
 * the recycle bin. send ignores what the request returns and only checks the cancel flag
 * afterwards. It returns null.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 删除文件,文件会被放入回收站
 *
 */
public final class DeleteFileRequest extends RestfulRequest<Void> {

	/** 请求URI */
	public static final String REQUEST_URI = "http://api.cloud.189.cn/deleteFile.action";
	
	/** 请求ActionName */
	public static final String ACTION_NAME = "deleteFile.action";
    
	/**
	 * 删除文件<br/>
	 * @param fileId  文件被删除到主键ID 
	 */
	public DeleteFileRequest(long fileId) {
		super("POST");
		setRequestParam("fileId", String.valueOf(fileId));
	}

	@Override
	public Void send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		// The returned value is not kept or read, so success rests on send not throwing.
		send(REQUEST_URI); 
		if (mbCancelled) {
			// Cancellation is reported only after the request has already been issued.
			throw new CancellationException();
		}

		return null;
	}

}
