/*
 * A DiskCache2 factory that always returns the same location: the file named mFileName inside the
 * directory path given at construction.
 */
package unnamed;

import java.io.File;

public class FixedCacheDirectory implements DiskCache2.Factory {
    public final String directory;
    public final String mFileName;

    public FixedCacheDirectory(String name, String fileName) {
        this.directory = name;
        mFileName = fileName;
    }


    @Override
    public File getCacheDirectory() {
        return new File(directory, mFileName);
    }
}
