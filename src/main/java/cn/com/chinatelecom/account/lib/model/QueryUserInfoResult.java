/*
 * Holds a user's profile: names, contact lists, gender, location, status, type and icon URLs, each
 * starting null or 0.
 */
package cn.com.chinatelecom.account.lib.model;

/** A sign-in service answer (ResponseParser fills it). */
public class QueryUserInfoResult extends BaseResModel {
    /**
     * A long here, unlike the String userId of AuthResult and the other token answers, so the two
     * can't be copied across without conversion.
     */
    public long userId;
    public String userName;
    public String nickName;
    public String aliasName;
    public String productUid;
    public String zhUserName;
    public String emailList;
    public String emailName;
    public String mobileList;
    public int gender;
    public String province;
    public String city;
    public String address;
    public String mail;
    public String qq;
    public String position;
    public String intro;
    public String birthday;
    public String pUserId;
    public int status;
    public int userType;
    public String userIconUrl;
    public String userIconUrl2;
    public String userIconUrl3;
    public String mobileName;
}
