/*
 * Declares cache operations for lookup, store, update, removal, conditional-hit tracking and
 * response tracking, which CacheAdapter fulfils by delegating to a DiskCache.
 */
package unnamed;

import java.io.IOException;

public interface CacheAccess {


    AuthContext get(AuthResult2 authResult2) throws IOException;


    void update(AuthContext a1, AuthContext a2) throws IOException;


    CacheWriter put(AuthContext authContext) throws IOException;


    void remove(AuthResult2 authResult2) throws IOException;


    void trackConditionalCacheHit();


    void trackResponse(ResponseEvent responseEvent);
}
