/*
 * matchRange returns -1 below minLen, 1 above maxLen and 0 otherwise. Bounds of zero or less are
 * ignored, so min 2, max 5 and "abcdef" give 1.
 */
package com.seldeno.homeca.common.util;

/**
 * 字符串帮助类
 * 
 */
public class StringHelper {

	public static int matchRange(String sour, StringRange range) {
		int res = 0;
		if(null != range) {
			if(null == sour) {
				if(range.minLen > 0) {
					return -1;
				} else if(range.maxLen > 0) {
					return 0;
				}
			}
			if(range.minLen > 0 && sour.length() < range.minLen) {
				res = -1;
			} else if(range.maxLen > 0 && sour.length() > range.maxLen) {
				res = 1;
			}
		}
		return res;
	}

}
