/*
 * Reads an InputStream to its end in 1024-byte chunks, either writing the bytes to a file or
 * gathering them in memory and decoding them as UTF-8 text. asFile closes only its output stream,
 * while asString also closes the input it was given.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils
{

    public static void asFile(InputStream inputstream, String s)
        throws IOException
    {
        // FileOutputStream creates the file or truncates an existing one, so any earlier contents
        // are replaced.
        FileOutputStream fileoutputstream = new FileOutputStream(new File(s));
        byte abyte0[] = new byte[1024];
        do
        {
            int i = inputstream.read(abyte0);
            // read returns -1 only at end of stream; any other count, which may be less than 1024,
            // is written as it is.
            if (i != -1)
            {
                fileoutputstream.write(abyte0, 0, i);
            } else
            {
                fileoutputstream.flush();
                fileoutputstream.close();
                return;
            }
        } while (true);
    }

    public static String asString(InputStream inputstream)
        throws IOException
    {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        byte abyte0[] = new byte[1024];
        do
        {
            int i = inputstream.read(abyte0);
            if (i != -1)
            {
                bytearrayoutputstream.write(abyte0, 0, i);
            } else
            {
                inputstream.close();
                // Decoding once, after all bytes are in memory, keeps a multi-byte UTF-8 character
                // whole even when it spans two chunks.
                String s = bytearrayoutputstream.toString("UTF-8");
                bytearrayoutputstream.close();
                return s;
            }
        } while (true);
    }
}
