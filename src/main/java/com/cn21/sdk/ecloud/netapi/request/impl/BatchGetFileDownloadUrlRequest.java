/*
 * Fetches download URLs for several files in one session-authenticated GET. The constructor puts
 * each file id and a short-address flag into the params. send adds session headers, parses the
 * response with BatchFileDownloadUrlAnalysis, and either returns the parsed list or throws with
 * the error code and message taken from the analysis.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.BatchFileDownloadUrlAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.FileDownloadUrlList;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 批量获取文件下载地址存根
 */
public final class BatchGetFileDownloadUrlRequest extends RestfulRequest<FileDownloadUrlList> {

    public static final String REQUEST_URI = "http://api.cloud.189.cn/batchGetFileDownloadUrl.action";
    public static final String ACTION_NAME = "batchGetFileDownloadUrl.action";

    /**
     * 构造函数
     * @param fileIds 文件 Id 列表
     * @param isShort 是否短地址
     */
    public BatchGetFileDownloadUrlRequest(long[] fileIds, boolean isShort){
        super("GET");
        // Each id is passed to setRequestParam under the same key fileId, in array order. A null
        // array adds no file ids, but the short param is still set.
        if(fileIds!=null){
            for(long id:fileIds)
                setRequestParam("fileId",String.valueOf(id));
        }
        // The flag is sent as the text true or false.
        setRequestParam("short",String.valueOf(isShort));
    }

    @Override
    public FileDownloadUrlList send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        // Session headers are built for this action name, so they must be added before
        // send(REQUEST_URI).
        addSessionHeaders(session, ACTION_NAME);
        InputStream response = send(REQUEST_URI);
        if(mbCancelled){ throw new CancellationException(); }
        if(response==null){
            throw new ECloudResponseException("No response content!");
        }

        BatchFileDownloadUrlAnalysis analysis=new BatchFileDownloadUrlAnalysis();
        Analysis.parser(analysis, response);
        // The stream is closed before the success check, so the error path also leaves it closed.
        response.close();
        // On failure the analysis's _error supplies both the code and the message of the
        // exception.
        if(!analysis.succeeded()){
            ErrorMessage msg=analysis._error;
            throw new ECloudResponseException(msg._code, msg._message);
        }
        return analysis._downloadUrlList;
    }
}
