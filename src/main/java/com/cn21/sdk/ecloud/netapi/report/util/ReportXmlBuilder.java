/*
 * Serializes an ActionReport into an XML document written to a caller's stream. build opens a root
 * actionReport element and then calls one helper per section in a fixed order: the client block
 * first, then one flow per flow bean, one action per action, and finally an optional config. Each
 * section is a list of entry elements whose key attribute names the value and whose text holds it.
 * All helpers write through the one XmlSerializer that build creates, so they must run between its
 * startDocument and endDocument calls.
 */
package com.cn21.sdk.ecloud.netapi.report.util;

import android.util.Xml;

import com.cn21.sdk.ecloud.netapi.report.bean.Action;
import com.cn21.sdk.ecloud.netapi.report.bean.ActionReport;
import com.cn21.sdk.ecloud.netapi.report.bean.ClientInfo;
import com.cn21.sdk.ecloud.netapi.report.bean.ConfigInfo;
import com.cn21.sdk.ecloud.netapi.report.bean.FlowBean;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/***
 * 安全日志请求xml构造器
 */
public class ReportXmlBuilder {

    /***
     * 构造日志请求xml
     * @param reportInfo 日志信息
     * @param output 写入流
     * @param encoding 字符编码  如"utf-8"
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     * @throws IOException
     */
    public void build(ActionReport reportInfo, OutputStream output, String encoding) throws IllegalArgumentException, IllegalStateException, IOException {
        // A null report is rejected before the serializer is created, so nothing at all is written
        // to the stream.
        if (reportInfo == null) {
            throw new IllegalArgumentException("reportInfo must not null");
        }

        // setOutput must come before startDocument. The same encoding goes to both, so the XML
        // declaration matches the bytes that are actually written.
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(output, encoding);
        serializer.startDocument(encoding, null);
        // <actionReport>
        serializer.startTag(null, "actionReport");

        //==== 解析clientInfo ====
        ClientInfo clientInfo = reportInfo.clientInfo;
        // This check runs after the declaration and the opening actionReport tag have already been
        // handed to the serializer. A caller's stream may therefore hold a partial document when
        // this throws.
        if (clientInfo == null) {
            // clientInfo必须要有，不然报错
            throw new IllegalArgumentException("ActionReport.clientInfo must not null");
        }
        // Call order fixes the element order: client, then every flow, then every action, then
        // config.
        buildClientInfo(serializer, clientInfo);

        //==== 解析 flowInfos ====
        List<FlowBean> flows = reportInfo.flowInfos;
        // A null flow list and an empty flow list both produce no flow elements.
        if (flows != null) {
            for (FlowBean flowBean : flows) {
                // ==== 解析flowInfo ====
                buildFlowInfo(serializer, flowBean);
            }
        }

        //===== 生成actions ====
        List<Action> actions = reportInfo.actions;
        if (actions != null) {
            for (Action action : actions) {
                // An action whose values map is null is skipped entirely. An action with an empty
                // map still produces an action element with no entries.
                if (action.values != null) {
                    buildAction(serializer, action);
                }
            }
        }
        //===== 生成config ====
        ConfigInfo configInfo = reportInfo.configInfo;
        // Config is written only when both the config object and its map are non-null.
        if (configInfo != null && configInfo.values != null) {
            buildConfig(serializer, configInfo);
        }

        // </actionReport>
        serializer.endTag(null, "actionReport");
        // endDocument closes any tags still open and flushes the output. Callers that read an
        // in-memory buffer right after build depend on that flush.
        serializer.endDocument();
    }

    /**
     * Writes one entry per map entry, in the map's own iteration order. For example, a map
     * {"a":"1"} gives a config element holding one entry with key a and text 1.
     */
    private void buildConfig(XmlSerializer serializer, ConfigInfo configInfo) throws IllegalArgumentException, IllegalStateException, IOException {
        // <config>
        serializer.startTag(null, "config");
        for(Map.Entry<String,String> actionItem : configInfo.values.entrySet()){
            // <entry key="k">v</entry>
            serializer.startTag(null, "entry");
            serializer.attribute(null, "key", actionItem.getKey());
            serializer.text(actionItem.getValue());
            serializer.endTag(null, "entry");
        }
        // </config>
        serializer.endTag(null, "config");
    }

    /**
     * Same entry layout as config, but wrapped in an action element; build calls this only when
     * action.values is non-null.
     */
    private void buildAction(XmlSerializer serializer, Action action) throws IllegalArgumentException, IllegalStateException, IOException {
        // <action>
        serializer.startTag(null, "action");

        for (Map.Entry<String, String> actionItem : action.values.entrySet()) {
            // <entry key="k">v</entry>
            serializer.startTag(null, "entry");
            serializer.attribute(null, "key", actionItem.getKey());
            serializer.text(actionItem.getValue());
            serializer.endTag(null, "entry");
        }

        // </action>
        serializer.endTag(null, "action");
    }

    /**
     * Always writes six entries in a fixed order, whatever the bean holds. Numeric fields become
     * text by concatenation with an empty string, so a downloadDataFlow of 2048 is written as the
     * text 2048.
     */
    private void buildFlowInfo(XmlSerializer serializer, FlowBean flowBean) throws IllegalArgumentException, IllegalStateException, IOException {
        // <flow>
        serializer.startTag(null, "flow");

        // ActionReport.flowInfo.downloadDataFlow
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "downloadDataFlow");
        serializer.text(flowBean.downloadDataFlow + "");
        serializer.endTag(null, "entry");

        // ActionReport.flowInfo.downloadFileCount
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "downloadFileCount");
        serializer.text(flowBean.downloadFileCount + "");
        serializer.endTag(null, "entry");

        // ActionReport.flowInfo.networkAccessMode
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "networkAccessMode");
        // A null string field is written as empty text, so the networkAccessMode key is still
        // present in every flow.
        serializer.text(flowBean.networkAccessMode != null ? flowBean.networkAccessMode : "");
        serializer.endTag(null, "entry");

        // ActionReport.flowInfo.telecomsOperator
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "telecomsOperator");
        serializer.text(flowBean.telecomsOperator != null ? flowBean.telecomsOperator : "");
        serializer.endTag(null, "entry");

        // ActionReport.flowInfo.uploadDataFlow
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "uploadDataFlow");
        serializer.text(flowBean.uploadDataFlow + "");
        serializer.endTag(null, "entry");

        // ActionReport.flowInfo.uploadFileCount
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "uploadFileCount");
        serializer.text(flowBean.uploadFileCount + "");
        serializer.endTag(null, "entry");

        // </flow>
        serializer.endTag(null, "flow");
    }

    /**
     * Always writes the same ten keys in a fixed order. Each null field becomes empty text, so the
     * set of keys in a client element never varies.
     */
    private void buildClientInfo(XmlSerializer serializer, ClientInfo clientInfo) throws IllegalArgumentException, IllegalStateException, IOException {
        // <client>
        serializer.startTag(null, "client");

        // ActionReport.clientInfo.appKey
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "appKey");
        serializer.text(clientInfo.appKey != null ? clientInfo.appKey : "");
        serializer.endTag(null, "entry");

        // ActionReport.clientInfo.clientId
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "clientId");
        serializer.text(clientInfo.clientId != null ? clientInfo.clientId : "");
        serializer.endTag(null, "entry");

        // ActionReport.clientInfo.clientModel
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "clientModel");
        serializer.text(clientInfo.clientModel != null ? clientInfo.clientModel : "");
        serializer.endTag(null, "entry");

        // ActionReport.clientInfo.clientType
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "clientType");
        serializer.text(clientInfo.clientType != null ? clientInfo.clientType : "");
        serializer.endTag(null, "entry");

        // ActionReport.clientInfo.clientVersion
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "clientVersion");
        serializer.text(clientInfo.clientVersion != null ? clientInfo.clientVersion : "");
        serializer.endTag(null, "entry");

        // ActionReport.clientInfo.imei
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "imei");
        serializer.text(clientInfo.imei != null ? clientInfo.imei : "");
        serializer.endTag(null, "entry");

        // ActionReport.clientInfo.imsi
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "imsi");
        serializer.text(clientInfo.imsi != null ? clientInfo.imsi : "");
        serializer.endTag(null, "entry");

        // ActionReport.clientInfo.osVersion
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "osVersion");
        serializer.text(clientInfo.osVersion != null ? clientInfo.osVersion : "");
        serializer.endTag(null, "entry");

        // ActionReport.clientInfo.pluginType
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "pluginType");
        serializer.text(clientInfo.pluginType != null ? clientInfo.pluginType : "");
        serializer.endTag(null, "entry");


        // ActionReport.clientInfo.userAccount
        serializer.startTag(null, "entry");
        serializer.attribute(null, "key", "userAccount");
        serializer.text(clientInfo.userAccount != null ? clientInfo.userAccount : "");
        serializer.endTag(null, "entry");

        // </client>
        serializer.endTag(null, "client");
    }

}
