/*
 * Holds SDK-wide settings in static fields: the server base addresses, client type, channel tag,
 * app key and secret, the token parameter name and HTTP timeouts in milliseconds. Every field
 * except the three address constants can be reassigned at run time and affects the whole process.
 */
package com.cn21.sdk.ecloud.netapi;

import com.cn21.sdk.android.util.DLog;

public final class ECloudConfig {
	
	public static final String SECURED_PLATFORM_SERVER_HOST = "https://api.cloud.189.cn/";
	
	public static final String PLATFORM_SERVER_HOST = "http://api.cloud.189.cn/";
	
	public static final String MICROBLOG_OAUTH_URL = "http://api.cloud.189.cn/microblogOAuthRedirect.action";
	
	/**
	 * 调试模式
	 */
	public static boolean DEBUG = false;
	
	/**
	 * 客户端类型：TELEANDROID
	 */
	public static String CLIENTTYPE = "TELEANDROID";
	
	/**
	 * 生成的插件类型，渠道对应的标识，默认值为 unknow
	 */
	public static String mPluginType = "unknow";
	
	/**
	 * 应用Key
	 */
	public static String msAppKey;
	
	/**
	 * 应用秘钥
	 */
	public static String msAppSecret;
	
	/**
	 * Session Key参数名
	 */
	public static String msSessionKeyName = "AccessToken";

	
	/**
	 * HTTP连接超时设置 - 连接超时时间（单位：毫秒）
	 */
	public static int DEFAULT_CONNECTION_TIMEOUT = 5000;
	
	/**
	 * HTTP连接超时设置 - 发送数据即建立连接超时时间（单位：毫秒）
	 */
	public static int DEFAULT_SEND_TIMEOUT = 10000;
	
	/**
	 * HTTP连接超时设置 - 发送数据后接收服务响应超时时间（单位：毫秒）
	 */
	public static int DEFAULT_RECEIVE_TIMEOUT = 15000;
	
	/**
	 * 设置调试模式
	 * 
	 * @param debug 是否调试
	 */
	public static void setDebugMode(final boolean debug) {
		// Change debug mode through this method, not by assigning DEBUG directly, so that DLog
		// receives the same flag and stays in step.
		DEBUG = debug;
		DLog.setInDebugMode(DEBUG);
	}
}
