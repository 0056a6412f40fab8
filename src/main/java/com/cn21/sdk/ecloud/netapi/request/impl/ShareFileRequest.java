/*
 * Posts a request to share one file with a mobile number and an email address, and discards the
 * reply. The constructor turns its arguments into request parameters. send attaches the session
 * headers, fires the request and closes any body unread.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class ShareFileRequest extends RestfulRequest<Void>{
	public final static String REQUEST_URI = "https://api.cloud.189.cn/shareFile.action";
	public final static String ACTION_NAME = "shareFile.action";
	
	public ShareFileRequest(long fileId, String shareMobile, String shareEmail) {
		super("POST");
		
		// The numeric id is sent as its decimal text, so 42 becomes "42".
		setRequestParam("fileId", String.valueOf(fileId));
		setRequestParam("shareMobile", shareMobile);
		setRequestParam("shareEmail", shareEmail);
	}
	
	@Override
	public Void send(final Session session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream is = send(REQUEST_URI);
		
		if (is != null) {
			is.close();
		}
		
		// The body is closed before this check, so a cancelled call still releases the stream.
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		return null;
	}

}
