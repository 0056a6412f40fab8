package unnamed;

/**
 * Run after the layout pass that follows attachTo: records the attached field's laid-out window Y.
 */
public class AttachPositionRunnable implements Runnable {
    public final SoftKeyboardHelper helper;
    public final int[] locations;

    public AttachPositionRunnable(SoftKeyboardHelper helper, int[] locations) {
        this.helper = helper;
        this.locations = locations;
    }

    @Override
    public void run() {
        helper.targetEditText.getLocationInWindow(locations);
        // Index 1 of getLocationInWindow's output is Y. The X at index 0 is not kept.
        helper.savedTop = locations[1];
    }
}
