/*
 * Pool resetter that leaves every returned object unchanged, since reset does nothing.
 */
package unnamed;

import android.support.annotation.NonNull;

public class ObjectPoolResetter implements Pools.Resetter<Object> {
    public ObjectPoolResetter() {
    }

    @Override
    public void reset(@NonNull Object object) {
    }

}
