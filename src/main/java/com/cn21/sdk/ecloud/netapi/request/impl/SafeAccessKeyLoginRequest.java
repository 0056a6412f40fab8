/*
 * Sends an access key as a GET parameter to the login action and returns nothing. send attaches
 * the session headers and makes the call. It then closes any response stream without reading it
 * and checks for cancellation, so the response content is never examined here.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class SafeAccessKeyLoginRequest extends RestfulRequest<Void> {
    public static final String REQUEST_URI = "https://api.cloud.189.cn/safeAccessKeyLogin.action";
    public static final String ACTION_NAME = "safeAccessKeyLogin.action";

    public SafeAccessKeyLoginRequest(String accessKey) {
        super("GET");
        // The key goes into the request parameters exactly as given.
        setRequestParam("accessKey", accessKey);
    }

    @Override
    public Void send(Session session) throws ECloudResponseException, ClientProtocolException,
            IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream inStream = send(REQUEST_URI);

        // The stream is closed before the cancellation check, so the response is released even for
        // a cancelled call.
        if (inStream != null)
            inStream.close();

        if (mbCancelled) {
            throw new CancellationException();
        }

        return null;
    }
}
