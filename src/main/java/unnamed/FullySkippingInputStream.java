package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 跳过时尽量跳满请求的字节数，直到流结束
 */
public class FullySkippingInputStream extends FilterInputStream {
    public FullySkippingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long total = 0;
        long skip;
        long available;

        while (total < n) {
            available = n - total;

            skip = in.skip(available);

            if (skip == 0) {
                int bytes = read();

                // Reading one byte counts as one skipped byte; at end of stream return what was skipped so far.
                if (bytes >= 0) {
                    skip = 1;
                } else {
                    return total;
                }
            }

            total += skip;
        }

        return total;
    }
}
