// Stand-in for android-spinnerwheel's wheel adapter, which no registry serves: a count of items and each item's text.
package antistatic.spinnerwheel.adapters;

public abstract class AbstractWheelAdapter {
	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);
}
