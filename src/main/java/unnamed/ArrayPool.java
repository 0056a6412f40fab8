/*
 * Wraps another Resource and holds back its recycling while it is locked. obtain takes a pooled
 * wrapper, resets its flags and leaves it locked. While locked, recycle only marks the wrapper as
 * recycled. unlock clears the lock and, if recycle was already requested, recycles now. Real
 * recycling recycles the inner resource, drops the reference and returns the wrapper to POOL, and
 * both recycle and unlock synchronize on the wrapper.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;

public final class ArrayPool<Z> implements Resource<Z>, ObjectPools.Poolable {
    public static final Pools.Pool<ArrayPool<?>> POOL = ObjectPools.threadSafe(20, new ArrayPoolFactory());
    public final RecycleVerifier stateVerifier = new RecycleVerifier.Default();
    public Resource<Z> resource;
    public boolean isLocked;
    public boolean isRecycled;

    @NonNull
    public static <Z> ArrayPool<Z> obtain(Resource<Z> resource) {
        // Pooled instances are reused, so every field is reset here, and checkNotNull throws if
        // the pool hands back null.
        ArrayPool<Z> result = (ArrayPool)POOL.acquire();
        Preconditions.checkNotNull(result, "Argument must not be null");
        result.isRecycled = false;
        result.isLocked = true;
        result.resource = resource;
        return result;
    }

    @NonNull
    public Class<Z> getResourceClass() {
        return this.resource.getResourceClass();
    }

    @NonNull
    public Z get() {
        return this.resource.get();
    }

    public int getSize() {
        return this.resource.getSize();
    }

    public synchronized void recycle() {
        this.stateVerifier.throwIfRecycled();
        this.isRecycled = true;
        if(!this.isLocked) {
            this.resource.recycle();
            this.resource = null;
            POOL.release(this);
        }

    }

    public synchronized void unlock() {
        this.stateVerifier.throwIfRecycled();
        if(!this.isLocked) {
            throw new IllegalStateException("Already unlocked");
        } else {
            this.isLocked = false;
            if(this.isRecycled) {
                this.recycle();
            }

        }
    }

    @NonNull
    public RecycleVerifier getVerifier() {
        return this.stateVerifier;
    }
}
