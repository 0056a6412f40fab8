/*
 * Holds tokens with their lifetimes, the account's identity and profile names, and login type and
 * number; every field keeps its Java default, null or 0, until set.
 */
package cn.com.chinatelecom.account.lib.model;

/** A sign-in service answer (ResponseParser fills it). */
public class AuthResult extends BaseResModel {
    public String accessToken;
    public long atExpiresIn;
    public String refreshToken;
    public long rfExpiresIn;
    public String openId;
    public String userId;
    public String userName;
    public String aliasName;
    public String nickName;
    public String userIconUrl;
    public String userType;
    public String status;
    public String emailName;
    public String mobileName;
    public int newAccount;
    public int loginType;
    public String loginNum;
    public int type;
    public String mobile;
}
