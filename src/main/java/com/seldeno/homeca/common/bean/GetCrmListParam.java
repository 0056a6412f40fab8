/*
 * Serializable pair of user and agent ids, both supplied by its only constructor.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class GetCrmListParam implements Serializable {
    public String usercelid;//账户
    public String agentid;

    public GetCrmListParam(String usercelid, String agentid) {
        this.usercelid = usercelid;
        this.agentid = agentid;
    }
}
