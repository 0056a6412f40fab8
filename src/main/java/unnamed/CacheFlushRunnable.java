/*
 * Holds the owner's monitor for the whole run and returns early unless a(owner) is true and
 * b(owner) is false. It then calls c(owner), and calls i(owner) and a(owner, 0) when h(owner) is
 * true. An IOException from the first step calls b(owner, true), and one from the second calls
 * c(owner, true) and sets an Okio buffer over DiskLruCache.b.
 */
package unnamed;

import java.io.IOException;

public class CacheFlushRunnable implements Runnable {
    public final DiskLruCache owner;

    public CacheFlushRunnable(DiskLruCache diskLruCache) {
        this.owner = diskLruCache;
    }

    public void run() {
        synchronized(this.owner) {
            // The single | evaluates both checks every time.
            if(!DiskLruCache.a(this.owner) | DiskLruCache.b(this.owner)) {
                return;
            }

            try {
                DiskLruCache.c(this.owner);
            } catch (IOException e) {
                DiskLruCache.b(this.owner, true);
            }

            try {
                if(DiskLruCache.h(this.owner)) {
                    DiskLruCache.i(this.owner);
                    DiskLruCache.a(this.owner, 0);
                }
            } catch (IOException e) {
                DiskLruCache.c(this.owner, true);
                DiskLruCache.a(this.owner, Okio.buffer(DiskLruCache.b));
            }

        }
    }
}
