package com.seldeno.homeca.common.util;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Locale and time zone of the dates sent in request headers.
 */
public class DateUtil {
	/**
	 * Locale.US keeps formatted names the same whatever the phone's language.
	 */
	public static final Locale LOCALE_US = Locale.US;
	public static final TimeZone GMT_ZONE = TimeZone.getTimeZone("GMT");
}
