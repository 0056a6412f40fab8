/*
 * Carries a weChatToken and weChatOpenId next to access and refresh tokens with lifetimes, mobile
 * and userId.
 */
package cn.com.chinatelecom.account.lib.model;

/** A sign-in service answer (ResponseParser fills it). */
public class WeChatVerifyResult extends BaseResModel {
    public String weChatToken;
    public String weChatOpenId;
    public String accessToken;
    public long atExpiresIn;
    public String refreshToken;
    public long rfExpiresIn;
    public String mobile;
    public String userId;
}
