/*
 * A key updater that ignores its inputs: nothing is fed to the message digest, so the value never
 * changes a key.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.security.MessageDigest;

public class ObjectKeyUpdater implements Option.KeyUpdater<Object> {
    @Override
    public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
    }
}
