/*
 * Bundles a camera identifier, an agent id and a user cell id as public strings, set through its
 * only constructor and serializable.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class QueryCameraCrmno implements Serializable {
    public String camerain;
    public String agentid;
    public String usercelid;

    public QueryCameraCrmno(String camerain, String agentid, String usercelid) {
        this.camerain = camerain;
        this.agentid = agentid;
        this.usercelid = usercelid;
    }
}
