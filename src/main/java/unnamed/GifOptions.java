package unnamed;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Keys and defaults for GIF decode options. The key strings match Glide's option names, so
 * changing one creates a different, unrelated key.
 */
public final class GifOptions {

    /**
     * <p>
     * A Boolean option indicating whether to disable animation for this request (defaults to false).
     * </p>
     * <p>
     * Defaults to {@code false}
     * </p>
     */
    public static final CacheKey<Boolean> disableAnimation =
            CacheKey.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation",
                    false);

    /**
     * <p>
     * A DecodeFormat option specifying the desired {@link DecodeFormat} for static GIFs.
     * </p>
     * <p>
     * Defaults to {@link DecodeFormat#DEFAULT}
     * </p>
     */
    public static final CacheKey<DecodeFormat> decodeFormat =
            CacheKey.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
                    DecodeFormat.DEFAULT
            );
}
