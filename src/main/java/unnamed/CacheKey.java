/*
 * Names a typed option by its string key and feeds it into a MessageDigest. update encodes the key
 * once, caches the bytes and passes them with a value to the updater. Equality and hash code use
 * the key alone, so two keys with the same string but different defaults or updaters are equal.
 * The memory factories use DEFAULT_UPDATER, and the disk ones take an explicit updater.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class CacheKey<T> {
    public final String key;
    public final T defaultValue;
    public final CacheKey.KeyUpdater<T> updater;
    /**
     * Filled lazily by update and volatile so the write is seen across threads; a race only
     * encodes the same key twice with equal bytes.
     */
    public volatile byte[] keyBytes;
    public static final CacheKey.KeyUpdater<Object> DEFAULT_UPDATER = new ObjectKeyUpdater();

    @NonNull
    public static <T> CacheKey<T> disk(@NonNull String key, @NonNull CacheKey.KeyUpdater<T> updater) {
        return new CacheKey(key, null, updater);
    }

    @NonNull
    public static <T> CacheKey<T> disk(@NonNull String key, @Nullable T defaultValue, @NonNull CacheKey.KeyUpdater<T> updater) {
        return new CacheKey(key, defaultValue, updater);
    }

    @NonNull
    public static <T> CacheKey<T> memory(@NonNull String key) {
        return new CacheKey(key, null, DEFAULT_UPDATER);
    }

    @NonNull
    public static <T> CacheKey<T> memory(@NonNull String key, @NonNull T defaultValue) {
        return new CacheKey(key, defaultValue, DEFAULT_UPDATER);
    }

    public CacheKey(@NonNull String key, @Nullable T defaultValue, @NonNull CacheKey.KeyUpdater<T> updater) {
        // An empty key or a null updater fails here, before the object can be used.
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
        Preconditions.checkNotNull(updater, "Argument must not be null");
        this.updater = updater;
    }

    @Nullable
    public T getDefaultValue() {
        return this.defaultValue;
    }

    public void update(@NonNull T o, @NonNull MessageDigest messageDigest) {
        if(this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(Key.a);
        }

        this.updater.update(this.keyBytes, o, messageDigest);
    }

    public boolean equals(Object o) {
        if(o instanceof CacheKey) {
            CacheKey<?> other = (CacheKey)o;
            return this.key.equals(other.key);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    /**
     * For the key size this yields Option{key='size'}.
     */
    public String toString() {
        return StringJoinUtils.newStringBuilder("Option{key='").append(this.key).append('\'').append('}').toString();
    }

    public interface KeyUpdater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
