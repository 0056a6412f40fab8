/*
 * Pool factory whose create call returns a new, empty ArrayList every time it is asked.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ArrayListFactory implements Pools.ObjectPoolFactory {
    public ArrayListFactory() {
    }

    @Override
    @NonNull
    public List create() {
        return new ArrayList<>();
    }

}
