/*
 * Sink wrapper that, on close, marks its pending cache write closed and records it with the cache
 * under the cache's lock, then closes the wrapped sink and commits the disk edit.
 */
package unnamed;

import java.io.IOException;

public class CommitOnCloseStream extends ForwardingSink {

    public final DiskCache.PendingWrite entry;
    public final DiskStore.Body editor;

    public CommitOnCloseStream(DiskCache.PendingWrite entry, UploadBody sink, DiskCache cache, DiskStore.Body editor) {
        super(sink);
        this.entry = entry;
        this.editor = editor;
    }

    @Override
    public void close() throws IOException {
        // Only the first close records the write and commits the edit.
        synchronized (entry.cache) {
            if (entry.closed) {
                return;
            }
            entry.closed = true;
            DiskCache.recordWrite(entry.cache);
        }
        // The wrapped sink is closed before the commit; if that close throws, commit is not
        // reached.
        delegate.close();
        editor.commit();
    }
}
