package cn.com.chinatelecom.account.lib.model;

/** A sign-in service answer (ResponseParser fills it). */
public class SwitchStatusResModel extends BaseResModel {
    public String userId;
    public String mobile;
    /**
     * status is text here, unlike the int status of QueryUserInfoResult.
     */
    public String status;
}
