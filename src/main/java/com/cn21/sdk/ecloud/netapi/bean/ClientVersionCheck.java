/*
 * Holds a client version check result as four strings, so the upgrade flag is text rather than a
 * boolean.
 */
package com.cn21.sdk.ecloud.netapi.bean;

import java.io.Serializable;

public class ClientVersionCheck implements Serializable {
	public static final long serialVersionUID = 1L;
	public String _upgrade;			// 是否需要升级true or false
	public String _downloadUrl;		// 下载地址
	public String _cientVersion;		// 版本号
	public String _upgradeTip;		// 客户端升级提示信息
}
