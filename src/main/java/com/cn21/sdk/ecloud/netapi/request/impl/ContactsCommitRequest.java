/*
 * Posts a contacts commit made of a commit mode and a file ID, with session headers added first.
 * The response body is never parsed, and send returns null once it has confirmed that a stream
 * arrived. The try/finally closes the stream on every exit, including when cancellation or a
 * missing body throws.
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
 * 提交通讯录 数据
 *
 */
public class ContactsCommitRequest extends RestfulRequest<Void> {

	/** 请求URI */
	public static final String REQUEST_URI = "http://api.cloud.189.cn/contactsCommit.action";
	
	/** 请求ActionName */
	public static final String ACTION_NAME = "contactsCommit.action";
	
	/**
	 * 提交通讯录<br/>
	 * 参数：<br/>
     * commitMode:提交模式<br/>
     * fileId:文件id 
	 */
	public ContactsCommitRequest(String commitMode, long fileId) {
		super("POST");
		setRequestParam("commitMode", commitMode);
		setRequestParam("fileId", String.valueOf(fileId));
	}

	@Override
	public Void send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);

		// Because the checks sit inside try, the finally block still releases a non-null stream
		// when either exception is thrown.
		try {
			if (mbCancelled) {
				throw new CancellationException();
			}
			if (inputStream == null) {
				throw new ECloudResponseException("No response content!");
			}
			// Void result: the body's contents, including any error the server might report, are
			// not examined here.
			return null;
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}
}
