/*
 * Submits an ActionReport to the server as an XML POST body and returns true once any response
 * arrives. ReportXmlBuilder renders the report into an in-memory buffer, and that buffer is
 * decoded as UTF-8 and sent as a string entity.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.android.util.DLog;
import com.cn21.sdk.ecloud.netapi.ECloudConfig;
import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.report.bean.ActionReport;
import com.cn21.sdk.ecloud.netapi.report.util.ReportXmlBuilder;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.StringEntity;

/**
 * 提交安全日志存根
 */
public class ActionReportRequest extends RestfulRequest<Boolean>{

    public static final String REQUEST_URI = "http://api.cloud.189.cn/sdkActionReport.action";
    public static final String ACTION_NAME = "sdkActionReport.action";

    public ActionReport mActionReport; //安全日志信息

    public ActionReportRequest(ActionReport actionReport){
        super("POST");
        mActionReport=actionReport;
    }

    @Override
    public Boolean send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        // ReportXmlBuilder's endDocument flushes the serializer, so the buffer holds the complete
        // document before toString reads it. A null report makes build throw
        // IllegalArgumentException.
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        //构造安全日志xml
        new ReportXmlBuilder().build(mActionReport,baos,"utf-8");
        String postContent=baos.toString("utf-8");
        baos.close();
        // The full XML is logged only when debug is on.
        if(ECloudConfig.DEBUG){
            DLog.d(ActionReportRequest.class.getSimpleName(), postContent);
        }
        StringEntity entity=new StringEntity(postContent,"utf-8");
        setHttpEntity(entity);
        InputStream response = send(REQUEST_URI);
        if(mbCancelled){ throw new CancellationException(); }
        if(response==null){
            throw new ECloudResponseException("No response content!");
        }
        // The response body is never read. Any non-null response counts as success.
        return true;
    }
}
