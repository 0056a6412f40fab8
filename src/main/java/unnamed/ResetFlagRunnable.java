/*
 * When run, sets the holder's flag to false and does nothing else.
 */
package unnamed;

public class ResetFlagRunnable implements Runnable {
    public final FlagHolder holder;

    public ResetFlagRunnable(FlagHolder holder) {
        this.holder = holder;
    }

    public void run() {
        this.holder.flag = false;
    }
}
