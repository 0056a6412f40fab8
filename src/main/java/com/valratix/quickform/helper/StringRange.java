package com.valratix.quickform.helper;

/**
 * Length limits for text. A zero on either side means that side has no limit.
 */
public class StringRange {
	/**
	 * when minLen and maxLen are both zero. The range is specified no limit.
	 */
	public int minLen;
	public int maxLen;
}
