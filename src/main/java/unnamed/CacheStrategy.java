/*
 * Abstract caching policy: subclasses decide whether raw data or a decoded resource is cached for
 * a given source and encode strategy, and whether cached forms may be decoded. Four shared
 * instances are exposed as constants.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

public abstract class CacheStrategy {
    public static final CacheStrategy ALL = new AllCacheStrategy();
    public static final CacheStrategy DATA =new  DataCacheStrategy();
    public static final CacheStrategy RESOURCE =new ResourceCacheStrategy();
    public static final CacheStrategy AUTOMATIC;

    static {
        // The no-cache strategy is instantiated but not kept.
        new NoneCacheStrategy();
        AUTOMATIC = new AutomaticCacheStrategy();
    }

    public abstract boolean isDataCacheable(DataSource dataSource);

    public abstract boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy);

    public abstract boolean decodeCachedResource();

    public abstract boolean decodeCachedData();
}
