/*
 * Renders bytes as space-separated two-digit upper-case hex, e.g. {10, -1} gives "0A FF".
 */
package com.seldeno.homeca.common.util;

public class ByteFormat {
	public static String dumpHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X ", b));
		}
		return sb.toString().trim();
	}
}
