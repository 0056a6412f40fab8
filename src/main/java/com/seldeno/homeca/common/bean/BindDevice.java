/*
 * Groups the values sent when binding a camera as public strings with no accessors, so callers
 * read and write the fields directly.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
 * 绑定摄像头时的Bean
 */
public class BindDevice implements Serializable {

	public String access_code;
	public String camerabelongto;
	public String camerain;
	public String cameranickname;
	public String crmproductid;
	public String usercelid;

}
