/*
 * Holds the public video server's base address in a static field that is not final.
 */
package unnamed;

public class ServerConfig {
	// 替换成自己的服务器地址
	public static String publicVideoUrl = "http://publicvideo.example:8011/";
}
