/*
 * Lets the file loader read files as InputStreams. open creates a new FileInputStream, throwing
 * FileNotFoundException when the file can't be opened, and close closes the stream it is given.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileInputStreamOpener implements FileDataLoader.FileOpener<InputStream> {
    public FileInputStreamOpener() {
    }

    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    public InputStream open(File data) throws FileNotFoundException {
        return new FileInputStream(data);
    }

    public void close(InputStream data) throws IOException {
        data.close();
    }
}
