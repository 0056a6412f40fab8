package com.seldeno.homeca.common.util;

import android.text.TextUtils;

import unnamed.Base64Decoder;
import unnamed.Base64Encoder;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 * 
 */
public class StringUtil {

	/**
	 * 判断email是否合法
	 * @param email
	 * @return 合法返回true，否则false
	 */
	public static boolean isEmail(String email) {
		if (TextUtils.isEmpty(email))
			return false;
		Pattern p = Pattern.compile("[a-zA-Z0-9_-]+@\\w+\\.[a-z]+(\\.[a-z]+)?");
		Matcher m = p.matcher(email);
		return m.matches();
	}
	
	/**
	 * 判断是否为合法手机号码
	 * @param mobiles 手机号码字符串
	 * @return 合法返回true，否则false
	 */
	public static boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles))
			return false;
		// Only checks for exactly 11 digits, with no prefix rules.
		Pattern p = Pattern.compile("^\\d{11}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	public static String formatTime(int time) {
		final int SIZE_SECOND = 60;
		final int SIZE_MINITE = SIZE_SECOND * 60;
		// Input is in seconds, for example 59 gives "00:59", 125 gives "02:05" and 3725 gives
		// "01:02:05". Hours are not capped at 24.
		return (time < SIZE_SECOND) ? String.format("00:%02d", time) : 
			(time < SIZE_MINITE) ? String.format("%02d:%02d", time/SIZE_SECOND, time%SIZE_SECOND) : 
				String.format("%02d:%02d:%02d", time/SIZE_MINITE, (time%SIZE_MINITE)/SIZE_SECOND, time%SIZE_SECOND);
	}
	
	public static String formatSize(long size) {
		final long SIZE_KB = 1024;
		final long SIZE_MB = SIZE_KB*1024;
		final long SIZE_GB = SIZE_MB*1024;
		// Uses binary units, for example 1536 gives "1.50 KB". The float division loses precision
		// on very large sizes.
		return size < SIZE_KB ? String.format("%d B", (int)(size)) : 
			size < SIZE_MB ? String.format("%.2f KB", ((float)size / SIZE_KB)) :
				size < SIZE_GB ? String.format("%.2f MB", ((float)size / SIZE_MB)) : 
					String.format("%.2f GB", ((float)size / SIZE_GB));
	}
	
	/**
	 * 将字符串转换为整数类型
	 * @param args
	 * @return 如果解析失败，返回0
	 */
	public static int parseInt(String args) {
		int i = 0;
		try {
			// Null, non-numeric or overflowing input returns 0.
			i = Integer.parseInt(args);
		} catch (Exception e) {
			
		}
		return i;
	}
	
	public static int parseInt(String args, int defaultValue) {
		try {
			defaultValue = Integer.parseInt(args);
		} catch (Exception e) {
		}
		return defaultValue;
	}
	
	/**
	 * 判断源字符串是否为空或者null.如果是，用指定字符串代替
	 * @param source 源字符串
	 * @param target 目标字符串
	 * @return 判断结果字符串 
	 */
	public static String chanageNull(String source, String target){
		// The literal text "null", in any case, is also replaced by target.
		return (source==null || source.length()==0 || source.equalsIgnoreCase("null")) ? target : source;
	}
	
	/**
	 * 过滤html
	 * @param input
	 * @return
	 */
	public static String filterHtml(String input) {
		if (input == null) {
			return null;
		}
		if (input.length() == 0) {
			return input;
		}
		// The ampersand must be escaped first so later entities are not escaped twice.
		input = input.replaceAll("&", "&amp;");
		input = input.replaceAll("<", "&lt;");
		input = input.replaceAll(">", "&gt;");
		input = input.replaceAll(" ", "&nbsp;");
		input = input.replaceAll("'", "&#39;");
		input = input.replaceAll("\"", "&quot;");
		input = input.replaceAll("\n", "<br>");
		return input;
	}
	
	/** 
	* 将给定的Base64字符串解码(转换成原字符串) 
	* @param str 待解码的字符串 
	* @return 解码后的字符串 
	*/
	public static String decodeString(String str)
	{	
		Base64Decoder dec=new Base64Decoder();
		try {
			// The decoded bytes and encodeString's input both use the platform default charset.
			return new String(dec.decodeBuffer(str));
		} catch (IOException io) {
			throw new RuntimeException(io.getMessage(), io.getCause());
		}
	}
	
	/** 
	* 将给定的字符串进行Base64编码 
	* @param str 待编码的字符串 
	* @return 编码后的字符串 
	*/
	public static String encodeString(String str)
	{
	  Base64Encoder dec = new Base64Encoder();
	  return new String(dec.encodeBuffer(str.getBytes()));	
	}
	
	/**
	 * 替换字符串中的空白字符，包括空格、\t、\r、\n等
	 * @param str 要替换的字符串
	 * @return	替换结果
	 */
	public static String replaceBlank(String str) {
		// The \s* branch matches all whitespace, which makes the other alternatives redundant. A
		// null str throws.
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}
	
	/*
	 * 连接目录
	 */
	public static String joinPath(String start, String end){
		String dest = end;
		// An end holding a scheme ("://") is returned unchanged. An empty end returns start.
		// Otherwise the parts are joined with exactly one "/" between them, for example "a/" +
		// "/b" gives "a/b".
		if (end.contains("://")){
				
		} else if (TextUtils.isEmpty(end)){
			dest = start;
		} else if (start.endsWith("/")){
			if (end.startsWith("/")){
				dest = start + end.substring(1);
			} else {
				dest = start + end;
			}
		} else {
			if (end.startsWith("/")){
				dest = start + end;
			} else {
				dest = start + "/" + end;
			}
		}
		
		return dest;
	}
}
