/*
 * Shows one camera's recorded video files for the current day as an expandable list under a single
 * date group. onCreate reads the camera from the arguments and creates one MediaFetchWrap, which
 * reports task results back to this fragment and also feeds RecordListAdapter. The adapter rereads
 * the fetcher's current map on every call, so the list shows whatever the last search left there.
 * Task callbacks go on to the hosting activity and end the pull-to-refresh, and a successful
 * VodSearchTask redraws and expands the list. The fetcher is released on pause, and its callback
 * is set back to this fragment on resume.
 */
package com.seldeno.homeca.common.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.R;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.VodSearchType;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.wlan.MediaFetchWrap;
import com.seldeno.homeca.common.wlan.VodSearchTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import unnamed.DeviceRecordChildClickListener;
import unnamed.DeviceRecordGroupClickListener;
import unnamed.RecordDateSetListener;
import unnamed.StringUtils;
import unnamed.VodRecordRefreshListener;

/**
 * 相机录象页面
 */
public class DeviceRecordFragment extends BaseFragment {
	public CameraInfo cameraInfo;
	public MediaFetchWrap mediaFetch;
	public RecordListAdapter adapter;

	public PullToRefreshExpandableListView listView;

	/**
	 * Returns the field as it is, which is null before onCreate has run.
	 */
	public static MediaFetchWrap mediaFetchOf(DeviceRecordFragment fragment) {
		return fragment.mediaFetch;
	}

	public static CameraInfo cameraInfoOf(DeviceRecordFragment fragment) {
		return fragment.cameraInfo;
	}

	public DeviceRecordFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must exist and hold a serializable CameraInfo under "CAMERAION"; a missing
		// key leaves cameraInfo null.
		cameraInfo = (CameraInfo) getArguments().getSerializable("CAMERAION");

		// The fragment is passed in as the callback, so the task hooks below receive the fetcher's
		// results.
		mediaFetch = new MediaFetchWrap(getBaseActivity(), cameraInfo, this, null);
		mediaFetch.setUseP2P(true);
		// The adapter shares this fetcher, so notifying it after a search is enough to show the
		// new files.
		adapter = new RecordListAdapter(getBaseActivity(), mediaFetch);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(2131361981, container, false);

		listView = (PullToRefreshExpandableListView) view.findViewById(2131231195);

		listView.getRefreshableView().setOnGroupClickListener(new DeviceRecordGroupClickListener(this));
		listView.getRefreshableView().setAdapter(adapter);
		// Only a pull at the bottom of the list triggers a refresh.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new VodRecordRefreshListener(this));
		listView.getRefreshableView().setOnChildClickListener(new DeviceRecordChildClickListener(this));

		return view;
	}

	@Override
	public void refreshData() {
		// Asks the fetcher for more files using the SearchCur search type.
		mediaFetch.moreVodFilesAsyn(VodSearchType.SearchCur);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The item is recognised later by its title, so onOptionsItemSelected must compare against
		// the same string resource.
		MenuItem selectDate = menu.add(getString(2131624232));
		selectDate.setIcon(2131165516);
		selectDate.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().equals(getString(2131624232))) {
			Calendar cal = Calendar.getInstance();
			// Seeding from the fetcher's current date opens the picker on the day being shown;
			// Calendar.MONTH is zero-based, as DatePickerDialog expects.
			cal.setTime(mediaFetch.getCurDate());
			new DatePickerDialog(getContext(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new RecordDateSetListener(
					DeviceRecordFragment.this, cal), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
					.get(Calendar.DAY_OF_MONTH)).show();

			return true;
		}

		// False leaves items with any other title to other handlers.
		return false;
	}

	@Override
	public void onCancelled(GenericTask task, Bundle state) {
		BaseActivity activity = getBaseActivity();
		if (activity != null) {
			activity.onCancelled(task, state);
		}
		// Stops the refresh indicator whichever task was cancelled.
		listView.onRefreshComplete();
	}

	@Override
	public void onPreExecute(GenericTask task) {
		if (task instanceof VodSearchTask) {
			// A VOD search shows this page's own progress text instead of going through the
			// activity's pre-execute hook.
			getBaseActivity().showProgress(getString(2131624801));
		} else {
			BaseActivity activity = getBaseActivity();
			if (activity != null) {
				activity.onPreExecute(task);
			}
		}
	}

	@Override
	public void onPostExecute(GenericTask task, Bundle result) {
		BaseActivity activity = getBaseActivity();
		if (activity != null) {
			activity.onPostExecute(task, result);
		}

		listView.onRefreshComplete();
		// The result bundle carries a TaskResult under "RESULT"; only OK gets further handling,
		// and any other result just ends the refresh.
		switch ((TaskResult) result.getSerializable("RESULT")) {
		case OK:
			if (task instanceof VodSearchTask) {
				adapter.notifyDataSetChanged();
				// getGroupCount returns 1, so this loop expands group 0 only.
				int count = adapter.getGroupCount();
				for (int i = 0; i < count; i++) {
					listView.getRefreshableView().expandGroup(i);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The fetcher released on pause reports to this page again
		mediaFetch.setmCallback(this);
	}

	@Override
	public void onPause() {
		// The same fetcher instance is kept after release and reused on resume, since it is
		// created only in onCreate.
		mediaFetch.release();
		super.onPause();
	}

	/**
	 * Has one group standing for the day, and its children are the record maps stored under
	 * "FILEMAPLIST" in the fetcher's current map.
	 */
	public static class RecordListAdapter extends BaseExpandableListAdapter {
		public LayoutInflater inflater;
		public MediaFetchWrap mediaFetch;

		public RecordListAdapter(Context context, MediaFetchWrap mediaFetch) {
			inflater = LayoutInflater.from(context);
			this.mediaFetch = mediaFetch;
		}

		@Override
		public int getGroupCount() {
			return 1;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Gives 0 children while the current map has no file list, for example before any
			// search has filled it.
			Object obj = mediaFetch.getCurMap().get("FILEMAPLIST");
			if (obj != null) {
				List<Map<String, Object>> recordList = (List<Map<String, Object>>) obj;
				return recordList.size();
			} else {
				return 0;
			}

		}

		@Override
		public Object getGroup(int groupPosition) {
			return mediaFetch.getCurMap();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Expects the file list to be present and childPosition to fall within its size.
			return ((List<Map<String, Object>>) (mediaFetch.getCurMap().get("FILEMAPLIST"))).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			View view;

			// Reuses a recycled row when the list offers one and inflates a new one otherwise.
			if (convertView == null) {
				view = inflater.inflate(2131361947, parent, false);
			} else {
				view = convertView;
			}

			TextView txtTitle = (TextView) view.findViewById(R.id.title);
			if (mediaFetch.getCurMap().get("GROUPNAME") != null) {
				String groupName = (String) mediaFetch.getCurMap().get("GROUPNAME");
				// The group name must have at least six characters; an eight-character yyyyMMdd
				// value splits into 4, 2 and 2 characters joined with hyphens.
				String year = groupName.substring(0, 4);
				String month = groupName.substring(4, 6);
				String day = groupName.substring(6);

				txtTitle.setText(String.format("%s-%s-%s", year, month, day));
			}

			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			View view;

			if (convertView == null) {
				view = inflater.inflate(2131361982, parent, false);
			} else {
				view = convertView;
			}

			TextView txtTitle = (TextView) view.findViewById(R.id.title);
			TextView txtSummary = (TextView) view.findViewById(2131231447);

			List<Map<String, Object>> recordList = (List<Map<String, Object>>) mediaFetch.getCurMap().get("FILEMAPLIST");
			// Each record map carries a String under "TIME" and an Integer under "SIZE"; the size
			// text comes from StringUtils.formatSize.
			Map<String, Object> item = recordList.get(childPosition);
			txtTitle.setText((String) item.get("TIME"));
			txtSummary.setText(StringUtils.formatSize((Integer) item.get("SIZE")));

			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
}
