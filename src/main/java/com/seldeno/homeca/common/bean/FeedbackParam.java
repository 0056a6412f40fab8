/*
 * Has no no-argument constructor, so both values must be supplied when an instance is created.
 */
package com.seldeno.homeca.common.bean;

public class FeedbackParam {//用户反馈
    public String userid;//用户id
    public String context;//反馈内容

    public FeedbackParam(String userid, String context) {
        this.userid = userid;
        this.context = context;
    }
}
