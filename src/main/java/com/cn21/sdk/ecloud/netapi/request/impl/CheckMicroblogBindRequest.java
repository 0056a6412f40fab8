/*
 * Asks the server whether the session's account has a microblog binding, using a GET with session
 * headers. A normal response means true. An ECloudResponseException with reason 22 means false,
 * and any other reason is rethrown to the caller.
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
 * 检查是否已经绑定微博存根
 */
public final class CheckMicroblogBindRequest extends RestfulRequest<Boolean>{

    public static final String REQUEST_URI = "http://api.cloud.189.cn/checkMicroblogBind.action";
    public static final String ACTION_NAME = "checkMicroblogBind.action";

    /**
     * 构造函数
     */
    public CheckMicroblogBindRequest(){
        super("GET");
    }

    @Override
    public Boolean send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        // The response body is not read; only whether the call completes without an exception
        // matters.
        try {
            InputStream response = send(REQUEST_URI);
            if(response!=null){
                response.close();
            }
        } catch (ECloudResponseException e) {
            // Reason 22 is the only error turned into a result. This return also happens before
            // the cancellation check below.
            if(e.getReason()==22){
                return false;
            }
            throw e;
        }
        // Reached only after a normal response, so a cancelled request ends in
        // CancellationException rather than true.
        if(mbCancelled){ throw new CancellationException(); }
        return true;
    }

}
