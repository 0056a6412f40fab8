/*
 * Wraps an image stream and splices a fixed header block and then one orientation byte in after
 * the first two bytes of the source, so readers see that inserted segment before the rest of the
 * data. A running position counts the bytes handed out and decides, on each read, whether bytes
 * come from the source, from EXIF_HEADER or from the orientation field. The source is not advanced
 * while inserted bytes are served. Mark and reset are refused because replaying would leave
 * position out of step with the source.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationStream
        extends FilterInputStream {
    public static final byte[] EXIF_HEADER = {-1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0, 0, 0, 8, 0, 1, 1, 18, 0, 2, 0, 0, 0, 1, 0};
    public static final int EXIF_HEADER_LENGTH;
    public static final int EXIF_END_OFFSET;
    public final byte orientation;
    public int position;

    static {
        EXIF_HEADER_LENGTH = EXIF_HEADER.length;
        // Positions 2 up to EXIF_HEADER_LENGTH + 1 map to header index position - 2, and the
        // orientation byte sits right after them at this offset.
        EXIF_END_OFFSET = EXIF_HEADER_LENGTH + 2;
    }

    public ExifOrientationStream(InputStream in, int orientation) {
        super(in);
        // Only -1 to 8 are accepted; any other value throws before the stream is used.
        if (orientation >= -1 && orientation <= 8) {
            this.orientation = (byte) orientation;
        } else {
            throw new IllegalArgumentException(TextHelper.concatInt("Cannot add invalid orientation: ", orientation));
        }
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void mark(int readAheadLimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read() throws IOException {
        int result;
        if (this.position < 2 || this.position > EXIF_END_OFFSET) {
            result = super.read();
        } else if (this.position == EXIF_END_OFFSET) {
            result = this.orientation;
        } else {
            result = EXIF_HEADER[this.position - 2] & 255;
        }

        // End of stream (-1) leaves position unchanged, so repeated reads at the end stay at the
        // end.
        if (result != -1) {
            ++this.position;
        }

        return result;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = super.skip(byteCount);
        if (skipped > 0L) {
            this.position = (int) ((long) this.position + skipped);
        }

        return skipped;
    }

    @Override
    public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read;
        if (this.position > EXIF_END_OFFSET) {
            read = super.read(buffer, byteOffset, byteCount);
        } else if (this.position == EXIF_END_OFFSET) {
            buffer[byteOffset] = this.orientation;
            read = 1;
        } else if (this.position < 2) {
            // Reads from the source only up to offset 2, so the next call starts on the inserted
            // header.
            read = super.read(buffer, byteOffset, 2 - this.position);
        } else {
            read = Math.min(EXIF_END_OFFSET - this.position, byteCount);
            System.arraycopy(EXIF_HEADER, this.position - 2, buffer, byteOffset, read);
        }

        if (read > 0) {
            this.position += read;
        }

        return read;
    }
}
