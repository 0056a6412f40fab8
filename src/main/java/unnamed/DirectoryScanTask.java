/*
 * Runnable that sums sizeOf over every file in the scanner's cache directory into currentSize and
 * records each file's last-modified time; if the listing is null, nothing changes.
 */
package unnamed;

import java.io.File;

public class DirectoryScanTask implements Runnable {

  public final BaseFileCache scanner;

  public DirectoryScanTask(BaseFileCache scanner) {
    this.scanner = scanner;
  }

  @Override
  public void run() {
    File[] files = scanner.cacheDir.listFiles();
    if (files != null) {
      int size = 0;

      for (File file : files) {
        size += scanner.sizeOf(file);
        scanner.lastModifiedMap.put(file, file.lastModified());
      }

      scanner.currentSize.set(size);
    }

  }

}
