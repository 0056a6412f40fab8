/*
 * Cancels sharing of a single file with a session-authenticated POST that carries only the file
 * id. The response body is discarded and the method returns null.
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
 * 取消共享文件存根
 */
public final class CancelShareFileRequest extends RestfulRequest<Void>{

    public static final String REQUEST_URI = "http://api.cloud.189.cn/cancelShareFile.action";
    public static final String ACTION_NAME = "cancelShareFile.action";

    /**
     * 构造函数
     * @param fileId 文件ID
     */
    public CancelShareFileRequest(long fileId){
        super("POST");
        // The id is sent in decimal text form.
        setRequestParam("fileId", String.valueOf(fileId));
    }

    @Override
    public Void send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream response = send(REQUEST_URI);
        // A null response is not treated as an error here; the stream is only closed when present.
        if(response!=null){
            response.close();
        }
        // Cancellation is checked after the response is closed, so the stream is released even
        // when this throws.
        if(mbCancelled){ throw new CancellationException(); }
        return null;
    }

}
