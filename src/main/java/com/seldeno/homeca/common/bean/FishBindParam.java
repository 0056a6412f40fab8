/*
 * Serializable bean whose four string fields are all set by its only constructor; it has no
 * accessors, so callers use the public fields directly.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class FishBindParam implements Serializable {

    public String userid;//用户id
    public String xiaoyuno;//小羽号
    public String bizid;//商户id
    public String nickname;//小羽号备注名称

    public FishBindParam(String userid, String xiaoyuno, String bizid, String nickname) {
        this.userid = userid;
        this.xiaoyuno = xiaoyuno;
        this.bizid = bizid;
        this.nickname = nickname;
    }
}
