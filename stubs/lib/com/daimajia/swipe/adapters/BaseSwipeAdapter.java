// Stand-in for the swipe library's BaseSwipeAdapter, which no registry serves: makes each row with generateView,
// binds it with fillValues, and closes the row's SwipeLayout when a row view is reused.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class BaseSwipeAdapter extends BaseAdapter {
	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null)
			v = generateView(position, parent);
		else {
			View swipe = v.findViewById(getSwipeLayoutResourceId(position));
			if (swipe instanceof SwipeLayout)
				((SwipeLayout) swipe).close();
		}
		fillValues(position, v);
		return v;
	}
}
