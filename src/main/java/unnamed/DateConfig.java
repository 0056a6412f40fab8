package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateConfig {

    /** The date the text gives in the pattern, or null when it does not parse. */
    public static Date getDateFromFormatString(String text, String pattern) {
        try {
            // A new formatter per call, since SimpleDateFormat is not thread-safe; parse accepts a
            // valid prefix and ignores trailing text.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Uses the default locale and time zone, so the same Date prints differently on other devices.
     */
    public static String toSimpleDateFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** The date and time as yyyy-MM-dd HH:mm:ss. */
    public static String date2String(Date date) {
        return toSimpleDateFormat(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** The calendar's day as shown on date bars (yyyy-MM-dd). */
    public static String formatCalendarDate(Calendar calendar) {
        return toSimpleDateFormat(calendar.getTime(), "yyyy-MM-dd");
    }
}
