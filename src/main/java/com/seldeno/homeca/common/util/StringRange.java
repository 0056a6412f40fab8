/*
 * Length bounds read by StringHelper.matchRange, where a value of zero or less turns that bound
 * off.
 */
package com.seldeno.homeca.common.util;

public class StringRange {
	public int maxLen;
	public int minLen;
}
