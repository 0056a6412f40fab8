/*
 * Walks the disk cache's snapshots and yields the first line of each snapshot's first source.
 * hasNext reads one line ahead into nextLine and next hands it out, while remove deletes the last
 * returned entry through the underlying snapshot iterator.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class SnapshotLineIterator implements Iterator<String>
{
    public SnapshotLineIterator(DiskCache diskCache)
            throws IOException
    {
        this.cache = diskCache;

        this.snapshots = DiskCache.getSnapshotStore(this.cache)
            .snapshots();

    }

    public final DiskCache                                  cache;

    public       String                                     nextLine;

    public       boolean                                    canRemove;

    public final Iterator<SnapshotStore.Snapshot>           snapshots;

    public boolean hasNext()
    {
        if (this.nextLine != null)
        {
            return true;
        }
        else
        {
            // This flag is cleared before advancing because, once the snapshot iterator has moved
            // on, its remove would delete a different entry from the one next returned.
            this.canRemove = false;

            while (this.snapshots.hasNext())
            {
                final SnapshotStore.Snapshot _snapshot = this.snapshots.next();

                try
                {
                    this.nextLine = OkioUtils.buffer(_snapshot.getSource(0)).readUtf8LineStrict();

                }
                catch (final IOException _ea)
                {
                    // A snapshot whose line can't be read is skipped silently.
                    continue;

                }
                finally
                {
                    // Each snapshot is closed whether or not its read worked, before returning or
                    // moving on.
                    _snapshot.close();
                }

                return true;
            }

            return false;
        }
    }

    public void remove()
    {
        if (!this.canRemove)
        {
            throw new IllegalStateException("remove() before next()");
        }
        else
        {
            this.snapshots.remove();
        }
    }

    public String next()
    {
        if (!this.hasNext())
        {
            throw new NoSuchElementException();
        }
        else
        {
            final String _result = this.nextLine;
            this.nextLine = null;
            this.canRemove = true;
            return _result;
        }
    }

}
