/*
 * Wraps a single string, set only through its constructor.
 */
package com.seldeno.homeca.common.bean;

public class FreeLoginParam {
    public String usercelid;//用户的手机号码

    public FreeLoginParam(String usercelid) {
        this.usercelid = usercelid;
    }
}
