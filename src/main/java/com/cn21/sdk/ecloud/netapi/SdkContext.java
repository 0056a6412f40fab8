/*
 * Static holders for the shared token, current user and application context; init sets the context
 * and clears the other two.
 */
package com.cn21.sdk.ecloud.netapi;

import android.content.Context;

import com.cn21.sdk.ecloud.netapi.bean.AccessTokenBean;
import com.cn21.sdk.ecloud.netapi.bean.UserInfo;

public final class SdkContext {
	
	/**
	 * 默认服务会话
	 */
	public static AccessTokenBean mAccessTokenBean = null;
	
	/**
	 * 登录用户的信息
	 */
	public static UserInfo mCurrentUserInfo = null;
	
	/**
	 * 应用APP上下文环境
	 */
	public static Context mContext = null;
	
}
