/*
 * Decodes Base64 with Android's default flags, and turns the library's IllegalArgumentException on
 * malformed input into the declared IOException.
 */
package unnamed;

import android.util.Base64;

import java.io.IOException;

public class Base64Decoder implements Decoder {
    @Override
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
