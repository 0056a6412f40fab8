/*
 * Posts a share of one file with a message and returns nothing. Unlike the listing requests, send
 * never reads the response body. It closes any stream it gets and only checks for cancellation, so
 * success means only that send(REQUEST_URI) returned without throwing.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class MicroblogShareFileRequest extends RestfulRequest<Void> {
    public static final String REQUEST_URI = "https://api.cloud.189.cn/microblogShareFile.action";
    public static final String ACTION_NAME = "microblogShareFile.action";

    public MicroblogShareFileRequest(long fileId, String shareFileMsg) {
        super("POST");
        setRequestParam("fileId", String.valueOf(fileId));
        // The message is passed through unchanged as the parameter value.
        setRequestParam("shareFileMsg", shareFileMsg);
    }

    @Override
    public Void send(Session session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream inStream = send(REQUEST_URI);

        // The stream is closed before the cancellation check, so a cancelled call still releases
        // the response.
        if (inStream != null)
            inStream.close();

        if (mbCancelled) {
            throw new CancellationException();
        }

        return null;
    }
}
