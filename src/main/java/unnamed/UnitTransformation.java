/*
 * An identity transformation: it returns the input resource unchanged and adds nothing to the disk
 * cache key, so applying it alters neither results nor keys.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.security.MessageDigest;

/**
 * 什么也不干的转换
 */
public final class UnitTransformation<T> implements ResourceTransformation<T> {
    public static final ResourceTransformation<?> unitInstance = new UnitTransformation<>();

    /**
     * One shared instance serves every type parameter, because it holds no state and only returns
     * its input.
     */
    @SuppressWarnings({"unchecked", "SameReturnValue"})
    @NonNull
    public static <T> UnitTransformation<T> get() {
        return (UnitTransformation<T>) unitInstance;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource,
                                 int outWidth, int outHeight) {
        return resource;
    }
}
