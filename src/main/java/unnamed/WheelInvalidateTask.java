/*
 * Runnable that, when run, asks the wheel to invalidate its items layout, passing false.
 */
package unnamed;

import antistatic.spinnerwheel.AbstractWheel;

public class WheelInvalidateTask implements Runnable {

    public final AbstractWheel wheel;

    public WheelInvalidateTask(AbstractWheel wheel) {
        this.wheel = wheel;
    }

    public void run() {
        wheel.invalidateItemsLayout(false);
    }
}
