/*
 * Serializable record holding CrmCustID, CrmProductID, UserID, terminalsLimit and bindedcnt as
 * public fields, each with a getter and setter.
 */
package com.seldeno.homeca.common.services;

import java.io.Serializable;

public class CrmData implements Serializable {
    public static final long serialVersionUID = -8039913626383720252L;

    public String CrmCustID;

    public String CrmProductID;
    public String UserID;
    public int terminalsLimit;
    /**
     * Starts at 0 when never set; terminalsLimit also starts at 0 under Java's field defaults.
     */
    public int bindedcnt = 0;

    public int getBindedcnt() {
        return bindedcnt;
    }

    public void setBindedcnt(int bindedcnt) {
        this.bindedcnt = bindedcnt;
    }

    public String getCrmCustID() {
        return CrmCustID;
    }

    /**
     * The parameter differs from the field only in case, so the bare name on the left is the
     * field.
     */
    public void setCrmCustID(String crmCustID) {
        CrmCustID = crmCustID;
    }

    public String getCrmProductID() {
        return CrmProductID;
    }

    public void setCrmProductID(String crmProductID) {
        CrmProductID = crmProductID;
    }

    public int getTerminalsLimit() {
        return terminalsLimit;
    }

    public void setTerminalsLimit(int terminalsLimit) {
        this.terminalsLimit = terminalsLimit;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
