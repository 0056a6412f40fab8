/*
 * URL-encodes and decodes text in a named charset. The checked UnsupportedEncodingException
 * becomes an unchecked IllegalArgumentException, so callers need no try block.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class CryptoUtils {

    public static String urlEncode(String text, String charset) {
        try {
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            // Only an unknown charset name reaches here, and the cause is kept.
            throw new IllegalArgumentException(e);
        }
    }

    public static String urlDecode(String text, String charset) {
        try {
            return URLDecoder.decode(text, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
