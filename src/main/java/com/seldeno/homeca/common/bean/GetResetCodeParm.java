/*
 * Serializable request with a user id from the constructor and a timeout field preset to 1200.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class GetResetCodeParm implements Serializable {
    public String usercelid;
    public int timeout = 1200;

    public GetResetCodeParm(String usercelid) {
        this.usercelid = usercelid;
    }


}
