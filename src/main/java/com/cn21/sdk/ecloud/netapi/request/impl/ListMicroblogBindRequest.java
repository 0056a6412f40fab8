/*
 * Fetches the WeiboBind entries that the server reports for the session, using a GET with no
 * parameters of its own. send adds the session headers for ACTION_NAME and calls REQUEST_URI. It
 * then checks for cancellation and an empty response, parses the body with WeiboBindAnalysis, and
 * either throws the parsed error or returns the parsed list.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.WeiboBindAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.WeiboBind;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class ListMicroblogBindRequest extends RestfulRequest<List<WeiboBind>> {
    public static final String REQUEST_URI = "https://api.cloud.189.cn/listMicroblogBind.action";
    public static final String ACTION_NAME = "listMicroblogBind.action";

    /**
     * No request parameters are set, so the result depends only on the Session handed to send.
     */
    public ListMicroblogBindRequest() {
        super("GET");

    }

    @Override
    public List<WeiboBind> send(Session session) throws ECloudResponseException, ClientProtocolException,
            IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream inStream = send(REQUEST_URI);

        // Cancellation is checked before the null test, so a cancelled call always surfaces as
        // CancellationException.
        if (mbCancelled) {
            throw new CancellationException();
        }

        if (null == inStream) {
            throw new ECloudResponseException("No response content!");
        }

        WeiboBindAnalysis aAnalysis = new WeiboBindAnalysis();
        Analysis.parser(aAnalysis, inStream);
        inStream.close();

        // A failed parse turns the server's error code and message into ECloudResponseException.
        // Only a successful parse reaches the return of mWeiboBinds.
        if (false == aAnalysis.succeeded()) {
            ErrorMessage errorMsg = aAnalysis._error;
            throw new ECloudResponseException(errorMsg._code, errorMsg._message);
        }

        return aAnalysis.mWeiboBinds;
    }
}
