/*
 * Serializable pair of user id and xiaoyuno, both supplied through its only constructor and read
 * as public fields.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class FishUnbindParam implements Serializable {
    public String userid;//用户id
    public String xiaoyuno;//小羽号

    public FishUnbindParam(String userid, String xiaoyuno) {
        this.userid = userid;
        this.xiaoyuno = xiaoyuno;
    }
}
