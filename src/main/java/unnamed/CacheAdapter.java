/*
 * Implements CacheAccess by forwarding each call to one DiskCache. Lookups use the cache's
 * instance get method. update, put, remove and the two tracking calls go to static DiskCache
 * methods that take the cache as their first argument, and put returns whatever CacheWriter that
 * method gives back.
 */
package unnamed;

import java.io.IOException;

public class CacheAdapter implements CacheAccess {

    public final DiskCache cache;

    public CacheAdapter(DiskCache cache) {
        this.cache = cache;
    }

    @Override
    public AuthContext get(AuthResult2 authResult2) throws IOException {
        return this.cache.get(authResult2);
    }

    @Override
    public void update(AuthContext a1, AuthContext a2) throws IOException {
        DiskCache.update(this.cache, a1, a2);
    }

    @Override
    public CacheWriter put(AuthContext authContext) throws IOException {
        return DiskCache.put(this.cache, authContext);
    }

    @Override
    public void remove(AuthResult2 authResult2) throws IOException {
        DiskCache.remove(this.cache, authResult2);
    }

    @Override
    public void trackConditionalCacheHit() {
        DiskCache.trackConditionalCacheHit(this.cache);
    }

    @Override
    public void trackResponse(ResponseEvent responseEvent) {
        DiskCache.trackResponse(this.cache, responseEvent);
    }
}
