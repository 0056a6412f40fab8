/*
 * Wraps a File as a DirectResource by passing it unchanged to the superclass constructor.
 */
package unnamed;

import java.io.File;

public class FileHolder extends DirectResource<File> {
    public FileHolder(File file) {
        super(file);
    }
}
