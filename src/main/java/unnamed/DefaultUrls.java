/*
 * Holds two public static, non-final strings, each a web page address.
 */
package unnamed;

public class DefaultUrls {
	public static String PRIVACY_URL="https://www.vendor.example/YszcXk.html";
	public static String FEATURE_URL="https://www.vendor.example/FWXK.html";
}
