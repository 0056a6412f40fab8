/*
 * Byte buffer whose toString decodes its contents with the charset obtained from the LineReader.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class CharsetOutputStream extends ByteArrayOutputStream {

    public final LineReader charset;

    public CharsetOutputStream(LineReader charset,int size) {
        super(size);
        this.charset = charset;
    }

    // Drops a trailing carriage return before decoding.
    @Override
    public String toString() {
        // Bytes a, b, CR give count 3 and length 2, so only "ab" is decoded; at most one trailing
        // CR is dropped.
        int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
        try {
            return new String(buf, 0, length, LineReader.getCharset(charset).name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
