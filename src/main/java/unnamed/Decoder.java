/*
 * Contract for turning text back into bytes; it may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface Decoder {
    byte[] decodeBuffer(String text) throws IOException;
}
