// Stand-in for android-spinnerwheel's AbstractWheel, which no registry serves: adapter, current item, cyclic mode, change listeners.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import antistatic.spinnerwheel.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends View {
	protected AbstractWheelAdapter viewAdapter;
	protected int currentItem;
	protected boolean cyclic;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setViewAdapter(AbstractWheelAdapter adapter) {
		viewAdapter = adapter;
		invalidateItemsLayout(true);
	}

	public AbstractWheelAdapter getViewAdapter() {
		return viewAdapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * The clearCaches flag is ignored in this stub; the library drops its cached item views when
	 * it is true.
	 */
	public void invalidateItemsLayout(boolean clearCaches) {
		requestLayout();
		invalidate();
	}
}
