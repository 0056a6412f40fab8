package com.valratix.quickform.helper;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class StringHelper {
	/**
	 * Appends text and spans it over start to start plus its length. The return value is the start
	 * offset for the next append. For example, start 5 with "abc" spans 5..8 and returns 8. start
	 * must equal the builder's length before the append.
	 */
	public static int appendSpan(SpannableStringBuilder builder, String text,
			Object what, int start) {
		builder.append(text);
		if (what != null) {
			builder.setSpan(what, start, start + text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return start + text.length();
	}

	/**
	 * @param subject null or empty string is allowed. null is smaller than any
	 *            not zero length range.
	 * @param lengthRange null is allowed. if default range (0, 0) will return
	 *            0.
	 * @return -1 : line<min 0 : min<=line<=max 1 : line>max
	 */
	public static int matchRange(String subject, StringRange lengthRange) {
		// A null range places no limit on the subject.
		if(lengthRange == null){
			return 0;
		}
		// A null subject counts as shorter than any positive minimum. With only a maximum set, it
		// counts as within range, like an empty string.
		if (subject == null) {
			if (lengthRange.minLen > 0) {
				return -1;
			}
			if (lengthRange.maxLen > 0) {
				return 0;
			}
		}
		// A bound of zero or less is not checked, so 0 means no limit on that side.
		if (lengthRange.minLen > 0
				&& subject.length() < lengthRange.minLen) {
			return -1;
		}
		if (lengthRange.maxLen > 0
				&& subject.length() > lengthRange.maxLen) {
			return 1;
		}
		return 0;
	}

	/**
	 * Unlike String.valueOf, this keeps null as null instead of returning "null".
	 */
	public static String toString(Object object) {
		if (object == null) {
			return null;
		} else {
			return String.valueOf(object);
		}
	}

}
