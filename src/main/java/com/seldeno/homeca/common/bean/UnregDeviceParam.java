/*
 * Carries three strings for unbinding a device; the only constructor requires all three, and the
 * fields stay public and mutable.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
 * 解绑设备参数
 */
public class UnregDeviceParam implements Serializable{
	public String usercelid;
	public String camerain;
	public String dynamiccode;
	
	public UnregDeviceParam(String usercelid, String camerain, String dynamiccode){
	 this.usercelid = usercelid;
	 this.camerain = camerain;
	 this.dynamiccode = dynamiccode;
	}
	
}
