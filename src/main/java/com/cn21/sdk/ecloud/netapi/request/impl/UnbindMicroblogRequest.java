/*
 * Posts a request to unbind the microblog account named by a code, and ignores whatever the server
 * replies. The code is the only request parameter. send attaches the session headers for this
 * action, fires the request and closes the reply unread.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class UnbindMicroblogRequest extends RestfulRequest<Void>{
	public final static String REQUEST_URI = "https://api.cloud.189.cn/unbindMicroblog.action";
	public final static String ACTION_NAME = "unbindMicroblog.action";
	
	public UnbindMicroblogRequest(String microblogCode) {
		super("POST");
		
		setRequestParam("microblogCode", microblogCode);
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
		
		// Cancellation is reported only after the stream is closed, so no response body is left
		// open.
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		return null;
	}

}
