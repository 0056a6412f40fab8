/*
 * Shows files grouped under title rows in an expandable list, where each group has exactly one
 * child: a four-column grid of that group's files. ExpandableGroupAdapter keeps two lists,
 * groupKeys and grids, with one entry per group at the same index. Each grid item is a map holding
 * the file name under FILE and a selected flag under SELECT. A select mode is pushed to every grid
 * while a support action mode is open, and removal goes through an ItemActionCallback that drops
 * groups whose grid becomes empty.
 */
package com.seldeno.homeca.common.util.ui;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.PhotoSelectAllListener;

/**
 * Files grouped by a key (a date): each group opens onto one grid of its files, whose items can be
 * selected and removed together in a select action mode.
 */
public class PhotoExpandableListView extends ExpandableListView {
	public PhotoExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static class ExpandableGroupAdapter extends BaseExpandableListAdapter {
		/** removeItem deletes one selected file (fromStorage), selectActionRes runs the action chosen. */
		public interface ItemActionCallback {
			boolean removeItem(String item, Boolean fromStorage);

			void selectActionRes();
		}

		public Context context;
		public List<String> groupKeys;
		/**
		 * grids.get(i) holds the files of groupKeys.get(i). Any change to one list must be made to
		 * the other at the same index.
		 */
		public List<GridViewOfExpandableListView.GridAdapter> grids = new ArrayList<GridViewOfExpandableListView.GridAdapter>();
		public int groupLayout, groupTitleId;
		public AdapterView.OnItemClickListener itemClickListener;
		public ItemActionCallback mCustomActionCallBack;

		public ExpandableGroupAdapter(Context context, Map<String, List<String>> groups, int groupLayout, int groupTitleId,
				int itemLayout, int iconId, AdapterView.OnItemClickListener itemClickListener,
				GridViewOfExpandableListView.GridAdapter.DrawableProvider iconProvider) {
			this.context = context;
			this.groupLayout = groupLayout;
			this.groupTitleId = groupTitleId;
			this.itemClickListener = itemClickListener;
			// Group order follows the key order of the map passed in, e.g. insertion order for a
			// LinkedHashMap and no fixed order for a HashMap.
			groupKeys = new ArrayList<String>(groups.keySet());
			for (String key : groupKeys) {
				List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
				for (String file : groups.get(key)) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("FILE", file);
					// Every file starts unselected. FILE is the value that removeItem later
					// receives.
					map.put("SELECT", false);
					files.add(map);
				}
				GridViewOfExpandableListView.GridAdapter grid = new GridViewOfExpandableListView.GridAdapter(context, files,
						itemLayout, iconId, iconProvider);
				grid.setmSelectionChanged(new PhotoSelectAllListener(this));
				grids.add(grid);
			}
		}

		public void setmCustomActionCallBack(ItemActionCallback callback) {
			mCustomActionCallBack = callback;
		}

		/** Every grid selects in mode until the action mode ends; its delete item removes the selection. */
		public void startSelectActionMode(AppCompatActivity activity, final GridViewOfExpandableListView.SelectMode mode) {
			// The grids switch mode before the action mode opens. onDestroyActionMode switches
			// them back to NO however the mode ends.
			setSelectMode(mode);
			activity.startSupportActionMode(new ActionMode.Callback() {
				public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
					menu.add(R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					return true;
				}

				public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
					// False tells the action mode that the menu was not changed.
					return false;
				}

				public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
					// Any item click runs the callback's action. The delete item is the only item
					// ever added.
					if (mCustomActionCallBack != null)
						mCustomActionCallBack.selectActionRes();
					// Finishing ends the mode, which calls onDestroyActionMode and resets every
					// grid to NO.
					actionMode.finish();
					return true;
				}

				public void onDestroyActionMode(ActionMode actionMode) {
					setSelectMode(GridViewOfExpandableListView.SelectMode.NO);
				}
			});
		}

		void setSelectMode(GridViewOfExpandableListView.SelectMode mode) {
			for (GridViewOfExpandableListView.GridAdapter grid : grids)
				grid.setmSelectMode(mode);
		}

		/** Sets the selection of the files of all groups (a grid cleared for a single pick clears them all). */
		public void selectAll(boolean select) {
			for (GridViewOfExpandableListView.GridAdapter grid : grids)
				for (Map<String, Object> file : grid.getFileMapList())
					file.put("SELECT", select);
			// Only this adapter is notified here. The grids are not notified directly.
			notifyDataSetChanged();
		}

		/** Removes each selected file that the callback removes; groups left empty go. */
		public void iterateAndRemoveItem() {
			// Walks the groups from last to first, so removing group g doesn't shift the indexes
			// still to visit.
			for (int g = grids.size() - 1; g >= 0; g--) {
				Iterator<Map<String, Object>> files = grids.get(g).getFileMapList().iterator();
				while (files.hasNext()) {
					Map<String, Object> file = files.next();
					// && calls removeItem only for selected files. A file stays listed when
					// removeItem returns false, and the iterator's remove keeps the loop valid
					// while deleting.
					if ((Boolean) file.get("SELECT") && mCustomActionCallBack.removeItem((String) file.get("FILE"), true))
						files.remove();
				}
				grids.get(g).notifyDataSetChanged();
				if (grids.get(g).getCount() == 0) {
					// Removed from both lists at the same index, which keeps groupKeys and grids
					// aligned.
					grids.remove(g);
					groupKeys.remove(g);
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getGroupCount() {
			return groupKeys.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Every group has one child: the whole grid of its files.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupKeys.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return grids.get(groupPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are positions, so they shift once a group is removed. This matches hasStableIds
			// returning false.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// A recycled group view is reused, so it must contain a TextView with id groupTitleId.
			View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(groupLayout, parent, false);
			((TextView) view.findViewById(groupTitleId)).setText(groupKeys.get(groupPosition));
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// A recycled child can be cast back, since every child view made here is a
			// GridViewOfExpandableListView.
			GridViewOfExpandableListView grid = convertView != null ? (GridViewOfExpandableListView) convertView
					: new GridViewOfExpandableListView(context, null);
			grid.setNumColumns(4);
			grid.setEmbeded(true);
			// The adapter is set each time because a recycled grid may have shown another group.
			grid.setAdapter(grids.get(groupPosition));
			grid.setOnItemClickListener(itemClickListener);
			return grid;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
