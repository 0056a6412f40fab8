/*
 * An abstract UploadBody that forwards write, flush, timeout and close straight to a non-null
 * delegate. Subclasses override only the calls they need to change.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;

public abstract class ForwardingSink implements UploadBody {
    public final UploadBody delegate;

    public ForwardingSink(UploadBody delegate) {
        // A null delegate is rejected at construction, so the forwarding methods never dereference
        // null.
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    public final UploadBody delegate() {
        return this.delegate;
    }

    public void write(Buffer source, long byteCount) throws IOException {
        this.delegate.write(source, byteCount);
    }

    public void flush() throws IOException {
        this.delegate.flush();
    }

    public Timeout timeout() {
        return this.delegate.timeout();
    }

    public void close() throws IOException {
        this.delegate.close();
    }

    public String toString() {
        // For example, a subclass named CountingSink wrapping a body that prints as X shows as
        // CountingSink(X).
        return getClass().getSimpleName() + "(" + this.delegate.toString() + ")";
    }
}
