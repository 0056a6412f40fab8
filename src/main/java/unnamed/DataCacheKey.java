/*
 * A Glide cache key built from a source key and a signature. Both parts feed the disk-cache
 * digest, and two keys are equal only when both parts are equal.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class DataCacheKey implements Key {
    public final Key signature;
    public final Key sourceKey;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Order matters here: the source key is digested before the signature, so swapping them
        // gives a different disk-cache key.
        this.sourceKey.updateDiskCacheKey(messageDigest);
        this.signature.updateDiskCacheKey(messageDigest);
    }

    public String toString() {
        return "DataCacheKey{sourceKey=" + this.sourceKey + ", signature=" + this.signature + '}';
    }

    public boolean equals(Object o) {
        // Null and any other Key type return false.
        if (!(o instanceof DataCacheKey)) {
            return false;
        }
        DataCacheKey other = (DataCacheKey) o;
        if (this.sourceKey.equals(other.sourceKey) && this.signature.equals(other.signature)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Combines both hashes with the factor 31, so the hash depends on the same two parts that
        // equals compares.
        return (this.sourceKey.hashCode() * 31) + this.signature.hashCode();
    }
}
