/*
 * Supplies a spinner wheel with consecutive integers from min to max inclusive, with index 0
 * showing min.
 */
package unnamed;

import android.content.Context;

import antistatic.spinnerwheel.adapters.AbstractWheelAdapter;

/**
 * Wheel adapter over the numbers min..max, each shown through format (plain number when null).
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {
    public final int min, max;
    public final String format;

    public NumericWheelAdapter(Context context, int min, int max) {
        this(context, min, max, null);
    }

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so min 0 and max 59 give 60 items.
        return max - min + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        int value = min + index;
        // With min 1 and index 5 the value is 6: shown as "6" with no format, or "06" with "%02d".
        return format == null ? Integer.toString(value) : String.format(format, value);
    }
}
