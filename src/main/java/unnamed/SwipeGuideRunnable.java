/*
 * Runnable that opens the stored SwipeLayout each time it runs; as a view call, it belongs on the
 * UI thread.
 */
package unnamed;

import com.daimajia.swipe.SwipeLayout;

public final class SwipeGuideRunnable implements Runnable {

    public final SwipeLayout layout;

    public SwipeGuideRunnable(SwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.open();
    }
}
