/*
 * Cache-directory factory that builds a new File from the fixed path on each call. It does not
 * create the directory.
 */
package unnamed;

import java.io.File;

public class PathCacheDirectory implements DiskCache2.Factory {

  public final String path;

  public PathCacheDirectory(String path) {
    this.path = path;
  }

  @Override
  public File getCacheDirectory() {
    File file = new File(path);
    return file;
  }
}
