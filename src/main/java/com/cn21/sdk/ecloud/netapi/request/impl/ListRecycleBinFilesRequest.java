/*
 * Requests one page of the recycle bin listing over GET and returns it as a FileList. The
 * constructor stores the two paging values as query parameters. send adds session headers for
 * ACTION_NAME, calls REQUEST_URI and parses the body with RecycleFileListAnalysis, which yields
 * the same FileList type the media listing returns. Cancellation, a missing body and a failed
 * parse each raise an exception.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.RecycleFileListAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.FileList;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * Lists recycle bin entries, the page pageNum of pageSize entries.
 */
public final class ListRecycleBinFilesRequest extends RestfulRequest<FileList> {
    public static final String REQUEST_URI = "https://api.cloud.189.cn/listRecycleBinFiles.action";
    public static final String ACTION_NAME = "listRecycleBinFiles.action";

    public ListRecycleBinFilesRequest(int pageNum, int pageSize) {
        super("GET");
        // Both values are sent exactly as given, with no range check here. For example, 3 and 100
        // become "3" and "100".
        setRequestParam("pageNum", String.valueOf(pageNum));
        setRequestParam("pageSize", String.valueOf(pageSize));
    }

    @Override
    public FileList send(Session session) throws ECloudResponseException, ClientProtocolException,
            IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream inStream = send(REQUEST_URI);

        // Checked ahead of the null test, so cancellation wins over a missing body.
        if (mbCancelled) {
            throw new CancellationException();
        }

        if (null == inStream) {
            throw new ECloudResponseException("No response content!");
        }

        RecycleFileListAnalysis fileListAnalysis = new RecycleFileListAnalysis();
        Analysis.parser(fileListAnalysis, inStream);
        // The stream is closed after the parser has consumed it.
        inStream.close();

        // An unsuccessful parse is reported with the server's own code and message instead of
        // returning a FileList.
        if (false == fileListAnalysis.succeeded()) {
            ErrorMessage errorMsg = fileListAnalysis._error;
            throw new ECloudResponseException(errorMsg._code, errorMsg._message);
        }

        return fileListAnalysis._fileList;
    }
}
