/*
 * Lists the session's shared files with a GET that carries no parameters, returning a
 * ShareFileList. send attaches session headers for ACTION_NAME and calls REQUEST_URI. It then
 * rejects a cancelled call or an empty body, parses with ShareFileListAnalysis, and throws the
 * parsed error if the analysis did not succeed.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.ShareFileListAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.ShareFileList;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class ListShareFilesRequest extends RestfulRequest<ShareFileList> {
    public static final String REQUEST_URI = "https://api.cloud.189.cn/listShareFiles.action";
    public static final String ACTION_NAME = "listShareFiles.action";

    /**
     * Nothing is set beyond the method, so each instance sends the same query and differs only by
     * the Session passed to send.
     */
    public ListShareFilesRequest() {
        super("GET");
    }

    @Override
    public ShareFileList send(Session session) throws ECloudResponseException, ClientProtocolException,
            IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream inStream = send(REQUEST_URI);

        // This runs before the null test, so a cancelled call never reaches parsing.
        if (mbCancelled) {
            throw new CancellationException();
        }

        if (null == inStream) {
            throw new ECloudResponseException("No response content!");
        }

        ShareFileListAnalysis fileListAnalysis = new ShareFileListAnalysis();
        Analysis.parser(fileListAnalysis, inStream);
        inStream.close();

        if (false == fileListAnalysis.succeeded()) {
            ErrorMessage errorMsg = fileListAnalysis._error;
            throw new ECloudResponseException(errorMsg._code, errorMsg._message);
        }

        // The result comes from the analysis's _shareFileList field, a distinct type from the
        // FileList of the other listings.
        return fileListAnalysis._shareFileList;
    }
}
