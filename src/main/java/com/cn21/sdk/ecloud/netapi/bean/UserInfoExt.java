/*
 * Plain holder for extended profile strings filled by UserInfoExtAnalysis; every field starts
 * null.
 */
package com.cn21.sdk.ecloud.netapi.bean;

public class UserInfoExt {
	public String loginName ;
	public String headPortraitUrl ;
	public String nickname ;
	public String gender ;
	public String birthday ;
	public String realname ;
	public String mobile ;
	public String email ;
	public String idNumber ;
	public String safeMobile ;
}
