package com.coloros.mcssdk.c;

import android.util.Log;

/**
 * Static logging switches shared by the whole process; every output method checks its level flag
 * and, except the Throwable and Exception overloads, also the master flag i.
 */
public final class d {
    public static final String a = "com.coloros.mcssdk---";
    /**
     * Identifies this application's log output.
     */
    public static String b = "MCS";
    public static boolean c;
    public static boolean d;
    /**
     * e, f and g start on while c and d start off, so until f(boolean) is called only those three
     * levels pass their checks.
     */
    public static boolean e = true;
    public static boolean f = true;
    public static boolean g = true;
    public static String h = "-->";
    /**
     * Master switch: when false, every message method except a(String, Throwable) and a(Exception)
     * does nothing.
     */
    public static boolean i = true;

    /**
     * Sets the log tag.
     *
     * @param logTag the tag.
     */
    public static void f(final String logTag) {
        b = logTag;
    }

    /**
     * Returns the log tag.
     *
     * @return String the tag.
     */
    public static String a() {
        return b;
    }

    /**
     * Switches logging and every level flag on or off at once.
     */
    public static void f(final boolean boolEnabled) {
        // The master flag is set first, then each level flag in turn, so after this call all six
        // flags hold the same value.
        i = boolEnabled;
        a(boolEnabled);
        e(boolEnabled);
        b(boolEnabled);
        c(boolEnabled);
        d(boolEnabled);
    }

    /**
     * Returns true if logging is enabled.
     *
     * @return true if logging is enabled.
     */
    public static boolean g() {
        return i;
    }


    /**
     * Sets the flag c.
     *
     * @param boolEnabled the boolean setting.
     */
    public static void a(final boolean boolEnabled) {
        c = boolEnabled;
    }

    /**
     * Is the flag c set?
     *
     * @return true if c is set.
     */
    public static boolean b() {
        return c;
    }

    /**
     * Sets the flag d.
     *
     * @param boolEnabled the boolean setting.
     */
    public static void c(final boolean boolEnabled) {
        d = boolEnabled;
    }

    /**
     * Is the flag d set?
     *
     * @return true if d is set.
     */
    public static boolean d() {
        return d;
    }

    /**
     * If c and logging are enabled, builds the message; nothing is written.
     *
     * @param logTag  the android log tag.
     * @param message the message.
     */
    public static void a(final String logTag, final String message) {
        if (c && i) {
            // The logTag argument is ignored; the prefix b and separator h are used instead.
            String msgLog = b + h + message;
        }
    }

    /**
     * If c and logging are enabled, builds the message; nothing is written.
     *
     * @param message the message.
     */
    public static void c(final String message) {
        if (c && i) {
            String msgLog = b + h + message;
        }
    }

    /**
     * If d and logging are enabled, builds the message; nothing is written.
     *
     * @param logTag  the android log tag.
     * @param message the message.
     */
    public static void c(final String logTag, final String message) {
        if (d && i) {
            String msgLog = b + h + message;
        }
    }

    /**
     * If d and logging are enabled, builds the message; nothing is written.
     *
     * @param message the message.
     */
    public static void d(final String message) {
        if (d && i) {
            String msgLog = b + h + message;
        }
    }

    /**
     * Sets the flag e.
     *
     * @param boolEnabled the boolean setting.
     */
    public static void b(final boolean boolEnabled) {
        e = boolEnabled;
    }

    /**
     * Is the flag e set?
     *
     * @return true if e is set.
     */
    public static boolean c() {
        return e;
    }

    /**
     * If e and logging are enabled, builds the message; nothing is written.
     *
     * @param logTag  the android log tag.
     * @param message the message.
     */
    public static void b(final String logTag, final String message) {
        if (e && i) {
            String msgLog = b + h + message;
        }
    }

    /**
     * If e and logging are enabled, builds the message; nothing is written.
     *
     * @param message the message.
     */
    public static void a(final String message) {
        if (e && i) {
            String msgLog = b + h + message;
        }
    }

    /**
     * Sets the flag f.
     *
     * @param boolEnabled the boolean setting.
     */
    public static void d(final boolean boolEnabled) {
        f = boolEnabled;
    }

    /**
     * Is the flag f set?
     *
     * @return true if f is set.
     */
    public static boolean e() {
        return f;
    }

    /**
     * If f and logging are enabled, builds the message; nothing is written.
     *
     * @param logTag  the android log tag.
     * @param message the message.
     */
    public static void d(final String logTag, final String message) {
        if (f && i) {
            String msgLog = b + h + message;
        }
    }

    /**
     * If f and logging are enabled, builds the message; nothing is written.
     *
     * @param message the message.
     */
    public static void e(final String message) {
        if (f && i) {
            String msgLog = b + h + message;
        }
    }

    /**
     * Sets the error flag.
     *
     * @param boolErrorEnabled the boolean setting.
     */
    public static void e(final boolean boolErrorEnabled) {
        g = boolErrorEnabled;
    }

    /**
     * Are error messages enabled?
     *
     * @return true if error messages are currently enabled.
     */
    public static boolean f() {
        return g;
    }

    /**
     * If errors and logging are enabled, pass the error to the Android Log.e().
     *
     * @param logTag the android log tag.
     * @param error  the message to be logged.
     */
    public static void e(final String logTag, final String error) {
        if (g && i) {
            // The line is written as b + h + error, e.g. "MCS-->timeout" with the defaults, under
            // the caller's tag.
            Log.e(logTag, b + h + error);
        }
    }

    /**
     * If errors and logging are enabled, pass the error to the Android Log.e()
     * under the SDK prefix.
     *
     * @param error the value to logged
     */
    public static void b(final String error) {
        if (g && i) {
            // The tag is always the constant a, whatever b holds.
            Log.e("com.coloros.mcssdk---", b + h + error);
        }
    }


    /**
     * Log error when throwable.
     *
     * @param logTag   tag
     * @param throwable the throwable
     */
    public static void a(final String logTag, final Throwable throwable) {
        // Only g is checked, so this still writes when the master flag i is off.
        if (g) {
            // A null throwable throws NullPointerException here.
            Log.e(logTag, throwable.toString());
        }
    }

    /**
     * Prints the stack trace if errors are enabled.
     *
     * @param exception the exception
     */
    public static void a(final Exception exception) {
        if (g) {
            exception.printStackTrace();
        }
    }

    /**
     * Sets the separator.
     *
     * @param charSeparator the separator
     */
    public static void g(final String charSeparator) {
        // The new separator applies to every later message from every level.
        h = charSeparator;
    }

    /**
     * Returns the separator.
     *
     * @return separator.
     */
    public static String h() {
        return h;
    }



}
