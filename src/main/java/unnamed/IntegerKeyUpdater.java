/*
 * Feeds a byte prefix and then the Integer key as four big-endian bytes into a MessageDigest; a
 * null key leaves the digest untouched.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class IntegerKeyUpdater implements Option.KeyUpdater<Integer> {
    public final ByteBuffer buffer = ByteBuffer.allocate(4);

    @Override
    public void update(@NonNull byte[] bytes, @NonNull Integer key, @NonNull MessageDigest messageDigest) {
        if (key == null)
            return;

        messageDigest.update(bytes);
        // Rewinding to 0 under the lock lets the one shared buffer be reused on each call; e.g.
        // key 1 adds the bytes 00 00 00 01.
        synchronized (buffer) {
            ((Buffer) buffer).position(0);
            messageDigest.update(buffer.putInt(key).array());
        }
    }
}
