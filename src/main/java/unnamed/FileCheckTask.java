/*
 * Routes an image loading request to one of two executors: the secondary one when the disk cache
 * already has a file for its loading URI, the primary one otherwise.
 */
package unnamed;

public class FileCheckTask implements Runnable {
    public final ImageLoaderEngine downloader;
    public final ImageLoadingTask request;

    public FileCheckTask(ImageLoaderEngine downloader, ImageLoadingTask request) {
        this.downloader = downloader;
        this.request = request;
    }

    @Override
    public void run() {
        boolean isImageCachedOnDisk = downloader.configuration.diskCache.get(request.getLoadingUri()).exists();
        // Executors are set up after the disk check and before either one is used.
        downloader.initExecutors();
        if (isImageCachedOnDisk) {
            downloader.secondaryExecutor.execute(request);
        } else {
            downloader.primaryExecutor.execute(request);
        }
    }
}
