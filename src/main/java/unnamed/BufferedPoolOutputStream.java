/*
 * Buffers writes in a 65536-byte array borrowed from an ArrayPool2 and passes them to the wrapped
 * stream in chunks. The write methods fill buf from position count and call flushIfFull each time
 * it fills. flush pushes any partial content and then flushes the wrapped stream. close gives the
 * array back to the pool.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.OutputStream;

public final class BufferedPoolOutputStream extends OutputStream {

    @NonNull
    public final OutputStream out;

    public ArrayPool2 pool;
    public byte[] buf;
    /**
     * Number of bytes waiting in buf, from 0 up to buf.length.
     */
    public int count;

    public BufferedPoolOutputStream(@NonNull OutputStream out, @NonNull ArrayPool2 arrayPool) {
        this.out = out;
        this.pool = arrayPool;
        buf = pool.get(65536, byte[].class);
    }

    /**
     * Check to see if our internal buffer is full, and if so, write the contents of the buffer to the
     * underlying stream and reset the internal position to 0.
     */
    public final void flushIfFull() throws IOException {
        if (count == buf.length) {
            if (count > 0) {
                out.write(buf, 0, count);
                count = 0;
            }
        }
    }

    @Override
    public void close() throws IOException {
        // The wrapped stream is closed even if the final flush throws. The array goes back to the
        // pool only when both steps succeed, and buf is nulled so that a repeated close does not
        // put it back twice.
        try {
            flush();
        } finally {
            out.close();
        }
        if (buf != null) {
            pool.put(buf);
            buf = null;
        }
    }

    @Override
    public void flush() throws IOException {
        if (count > 0) {
            out.write(buf, 0, count);
            count = 0;
        }
        out.flush();
    }

    @Override
    public void write(int b) throws IOException {
        buf[count++] = (byte) b;
        flushIfFull();
    }

    @Override
    public void write(@NonNull byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(@NonNull byte[] b, int off, int len) throws IOException {
        int writtenSoFar = 0;
        do {
            int offset = writtenSoFar + off;
            int toWrite = len - writtenSoFar;
            // When the buffer is empty and at least a full buffer's worth remains, for example
            // 100000 bytes, the rest goes straight to the wrapped stream without copying.
            if (count == 0 && toWrite >= buf.length) {
                out.write(b, offset, toWrite);
                return;
            }
            // Otherwise copy as much as fits. With a 65536-byte buffer, count 65000 and 2000 bytes
            // left, this copies 536 bytes and flushes the now-full buffer; the next pass then
            // copies the other 1464.
            int writeLen = Math.min(toWrite, buf.length - count);
            System.arraycopy(b, offset, buf, count, writeLen);
            count += writeLen;
            writtenSoFar += writeLen;
            flushIfFull();
        } while (writtenSoFar < len);
    }
}
