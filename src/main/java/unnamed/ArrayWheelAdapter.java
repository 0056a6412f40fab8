/*
 * Wheel adapter over a fixed array: the item count is the array's length, and each item's text is
 * String.valueOf of it, so a null item shows "null".
 */
package unnamed;

import android.content.Context;

import antistatic.spinnerwheel.adapters.AbstractWheelAdapter;

/**
 * Wheel adapter over an array; each item shows its toString.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {
    public final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }
}
