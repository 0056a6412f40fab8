/*
 * A lifecycle registry that treats its owner as already started: adding a listener calls onStart
 * at once, and removing one does nothing.
 */
package unnamed;

import android.support.annotation.NonNull;

//添加监听时直接回调onStart
public class StartingLifecycleAdapter implements LifecycleRegistry {
    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        listener.onStart();
    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
        // Do nothing.
    }
}
