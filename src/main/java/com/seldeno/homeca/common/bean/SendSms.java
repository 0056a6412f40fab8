/*
 * Holds one outgoing SMS request: an org code, a destination terminal id, the message text and
 * whether a report is wanted, as public fields with final accessors.
 */
package com.seldeno.homeca.common.bean;

public class SendSms {

    public final String getOrgCode() {
        return this.OrgCode;
    }

    public final void setOrgCode(String orgCode) {
        this.OrgCode = orgCode;
    }

    public final String getDescTermId() {
        return this.DescTermId;
    }

    public final void setDescTermId(String descTermId) {
        this.DescTermId = descTermId;
    }

    public final String getMsgContent() {
        return this.MsgContent;
    }

    public final void setMsgContent(String msgContent) {
        this.MsgContent = msgContent;
    }

    /**
     * Named getIsNeedReport, so bean-style tools read a property named isNeedReport.
     */
    public final boolean getIsNeedReport() {
        return this.IsNeedReport;
    }

    public final void setIsNeedReport(boolean isNeedReport) {
        this.IsNeedReport = isNeedReport;
    }

    public String OrgCode;
    public String DescTermId;
    public String MsgContent;
    /**
     * Defaults to false, so no report is requested unless it is set.
     */
    public boolean IsNeedReport;

    public SendSms() {

    }
}
