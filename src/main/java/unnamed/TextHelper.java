/*
 * Static helpers for building strings, small maps, toasts, images and log lines. Most of them
 * append to a StringBuilder or StringBuffer that the caller passes in, so the caller's buffer is
 * changed as well as read. Methods that return a String return the buffer's whole contents, not
 * only the pieces just added. Several log helpers send the finished text to com.igexin.b.a.c.b.a
 * or to DebugLogger.e.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.util.HashMap;
import java.util.Hashtable;

import org.lanbenex.subtitleconverter.subtitleFile.Style;
import org.w3c.dom.Element;

public class TextHelper {
    public static long parseLong(StringBuffer sb) {
        // The text is trimmed first, so " 42 " parses to 42. A blank or non-numeric buffer throws
        // NumberFormatException.
        return Long.valueOf(sb.toString().trim());
    }

    public static String concatInt(String s, int i) {
        return s + i;
    }

    public static String concatLong(String s, long l) {
        return s + l;
    }

    /**
     * Example: sb holds "a" and the arguments are "b" and "c"; the method returns "abc", and sb
     * now holds "abc" as well.
     */
    public static String appendTwo(StringBuffer sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendIntAndString(StringBuilder sb, int i, String s) {
        sb.append(i);
        sb.append(s);
        return sb.toString();
    }

    public static String appendObjectAndString(StringBuilder sb, Object o, String s) {
        sb.append(o);
        sb.append(s);
        return sb.toString();
    }

    public static String appendStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String getElementText(Element e, String tag, int idx) {
        // item(idx) returns null when fewer than idx+1 elements have the tag, and getTextContent
        // then throws NullPointerException.
        return e.getElementsByTagName(tag).item(idx).getTextContent();
    }

    public static StringBuffer newStringBuffer(String s) {
        return new StringBuffer().append(s);
    }

    /**
     * Appends s to sb and copies sb's whole text onto target; sb keeps that text, and a fresh
     * buffer seeded with nextBase is returned for the next piece.
     */
    public static StringBuffer appendAndCreate(StringBuffer sb, String s, StringBuffer target, String nextBase) {
        sb.append(s);
        target.append(sb.toString());
        return new StringBuffer().append(nextBase);
    }

    public static StringBuilder buildStringWithInt(String a, int i, String b) {
        return new StringBuilder().append(a).append(i).append(b);
    }

    public static StringBuilder buildStringWithObject(String a, Object o, String b) {
        return new StringBuilder().append(a).append(o).append(b);
    }

    public static StringBuilder buildStringBuilder(String first, String second) {
        // Unlike the other builders, which append and so turn a null into "null", the
        // StringBuilder(String) constructor throws NullPointerException when first is null.
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder buildStringBuilderThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * Returns a raw, mutable HashMap holding the single pair.
     */
    public static HashMap mapOf(Object k1, Object v1) {
        HashMap map = new HashMap();
        map.put(k1, v1);
        return map;
    }

    /**
     * If k2 equals k1, the second value replaces the first and the map holds one entry.
     */
    public static HashMap mapOfPairs(Object k1, Object v1, Object k2, Object v2) {
        HashMap map = new HashMap();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    /**
     * Hashtable rejects null keys and values with NullPointerException; in that case no Style is
     * created.
     */
    public static Style putAndCreateStyle(Hashtable table, Object key, Object value, String cssBase, Style parent) {
        table.put(key, value);
        return new Style(cssBase, parent);
    }

    /**
     * The text is resolved through activity, but the toast is shown with ctx.
     */
    public static void showToast(Activity activity, int resId, Context ctx, int dur) {
        Toast.makeText(ctx, activity.getString(resId), dur).show();
    }

    public static void showToastRes(AppCompatActivity activity, int resId, Context ctx, int dur) {
        Toast.makeText(ctx, activity.getResources().getString(resId), dur).show();
    }

    public static void setImageResource(AppCompatActivity activity, int drawableId, ImageView iv) {
        iv.setImageDrawable(activity.getResources().getDrawable(drawableId));
    }

    /**
     * toString adds the exception's class name to its message; logExceptionTag below appends only
     * getMessage, which can give "null".
     */
    public static void logException(Exception ex, StringBuilder sb) {
        sb.append(ex.toString());
        com.igexin.b.a.c.b.a(sb.toString());
    }

    public static void logExceptionTag(Exception ex, StringBuilder sb, String tag) {
        sb.append(ex.getMessage());
        DebugLogger.e(tag, sb.toString());
    }

    public static void logConcatObject(String a, Object b) {
        String s = a + b;
    }

    /**
     * Appends the three parts in order with the char between them; the caller's builder keeps the
     * result and nothing is returned.
     */
    public static void appendWithChar(StringBuilder sb, String s1, char c, String s2) {
        sb.append(s1);
        sb.append(c);
        sb.append(s2);
    }

    public static void appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * The throwable's toString is appended after both strings, and the whole buffer, including any
     * earlier contents, goes to the log call.
     */
    public static void appendAndLogThrowable(StringBuilder sb, String s1, String s2, Throwable t) {
        sb.append(s1);
        sb.append(s2);
        sb.append(t.toString());
        com.igexin.b.a.c.b.a(sb.toString());
    }

    public static void logThrowable(Throwable t, StringBuilder sb) {
        sb.append(t.toString());
        com.igexin.b.a.c.b.a(sb.toString());
    }

    /**
     * Returns true when the field's text is empty.
     */
    public static boolean isEmptyText(EditText et) {
        return TextUtils.isEmpty(et.getText().toString());
    }

    public static String concatObject(String a, Object b) {
        return a + b;
    }

    public static String concatObjectThree(String a, Object b, String c) {
        return a + b + c;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }
    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newStringBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static void logConcatInt(String a, int b) {
        String s = a + b;
    }

    public static void appendAndLog(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        com.igexin.b.a.c.b.a(sb.toString());
    }

    public static void logConcat(String a, String b) {
        String s = a + b;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }
}
