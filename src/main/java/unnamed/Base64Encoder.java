package unnamed;

import android.util.Base64;

/**
 * Base64 in lines of 76 characters, each ending in a newline.
 */
public class Base64Encoder implements Encoder {
    @Override
    public String encodeBuffer(byte[] data) {
        // DEFAULT inserts line breaks, so the result is not a single line.
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
