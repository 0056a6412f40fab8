/*
 * Carries a user cell id, an activation code and an IMEI as public strings, all set through its
 * only constructor and serializable as one object.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class ImeiLoginParam implements Serializable {
    public String usercelid;
    public String activecode;
    public String imei;

    public ImeiLoginParam(String usercelid, String activecode, String imei) {
        this.usercelid = usercelid;
        this.activecode = activecode;
        this.imei = imei;
    }
}
