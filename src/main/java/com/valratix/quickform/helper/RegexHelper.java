package com.valratix.quickform.helper;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexHelper {
	/**
	 * Whole-string match; an empty regex accepts anything, a null string is matched as "".
	 */
	public static boolean matches(String s, String regex) {
		// The whole string must match, e.g. "\\d+" rejects "12a". The regex is compiled on every
		// call.
		return TextUtils.isEmpty(regex) || Pattern.matches(regex, s == null ? "" : s);
	}

	/**
	 * JSON text to JSV text: quotes are dropped from strings that hold no JSV delimiter.
	 */
	public static String json2Jsv(String json) {
		// {"a":"x","b":"p q"} becomes {a:x,b:"p q"}. An empty "" loses its quotes and becomes
		// nothing.
		return json == null ? null : json.replaceAll("\"([^\",:{}\\[\\]\\\\\\s]*)\"", "$1");
	}
}
