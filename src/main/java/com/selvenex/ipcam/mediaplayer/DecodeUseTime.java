/*
 * Holds one mutable int use time, which starts at zero.
 */
package com.selvenex.ipcam.mediaplayer;

public class DecodeUseTime {
	
	public int iUseTime = 0;
	
	public void setUseTime(int iValue) {
		this.iUseTime = iValue;
	}
	
	public int getUseTime() {
		return this.iUseTime;
	}

}
