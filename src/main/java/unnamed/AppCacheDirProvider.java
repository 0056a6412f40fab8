/*
 * Supplies the directory used for disk caching: the app's cache directory, or a named subfolder
 * inside it when a folder name was given.
 */
package unnamed;

import android.content.Context;

import java.io.File;

//用来提供缓存路径的
public class AppCacheDirProvider implements DiskCache2.CacheDirectoryFactory {

    public final Context context;
    public final String cacheFolderName;

    public AppCacheDirProvider(Context context, String cacheFolderName) {
        this.context = context;
        this.cacheFolderName = cacheFolderName;
    }

    @Override
    public File getCacheDirectory() {
        File cacheDirectory = context.getCacheDir();
        // Returns null when the platform reports no cache directory, so callers must handle a
        // missing directory; a subfolder path is built here but not created.
        if (cacheDirectory == null) {
            return null;
        }
        if (cacheFolderName != null) {
            return new File(cacheDirectory, cacheFolderName);
        }
        return cacheDirectory;
    }
}
