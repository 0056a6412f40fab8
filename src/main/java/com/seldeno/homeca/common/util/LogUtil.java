/*
 * Static facade that forwards every log call to one LogBase chosen once, when the class loads.
 * With logType fixed at 1, the static block picks LogToLogCat; any other value would pick
 * LogToFile.
 */
package com.seldeno.homeca.common.util;

/**
 * 日志类
 * 
 */
public class LogUtil {
	/**
	 * 设定日志的打印方式：
	 * 1:输出到LogCat
	 * 其他:输出到文件
	 */
	private static int logType = 1;
	
	/**
	 * 日志输出的具体实现
	 */
	private static LogBase logBase;
	static {
		if (logType == 1) {
			logBase = new LogToLogCat();
		} else {
			logBase = new LogToFile();
		}
	}
	
	public static void v(String tag, String msg) {
		logBase.v(tag, msg);
	}
	
	public static void d(String tag, String msg) {
		logBase.d(tag, msg);
	}
	
	public static void i(String tag, String msg) {
		logBase.i(tag, msg);
	}
	
	public static void e(String tag, String msg) {
		logBase.e(tag, msg);
	}
	
	public static void e(String tag, Exception ex) {
		logBase.e(tag, ex);
	}
	
	public static void w(String tag, String msg) {
		logBase.w(tag, msg);
	}
	
	public static void close() {
		logBase.close();
	}
}
