/*
 * Contract for adding and removing LifecycleListener instances; both methods take a non-null
 * listener.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ViewState {
    void addListener(@NonNull LifecycleListener listener);

    void removeListener(@NonNull LifecycleListener listener);
}
