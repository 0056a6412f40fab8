/*
 * Loads the camera's recordings for one day through MediaFetchWrap, turns its file map into
 * RecordInfo entries, shows them in a pull-to-refresh expandable list and plays one in the texture
 * view. afterViews wires the adapter, group-click and refresh listeners, shows progress and calls
 * loadRecords, which passes a freshly built list to onRecordsLoaded. That method does nothing in
 * this class, while the adapter and startPlayback read recordGroups. player is created by
 * initFetchers and must exist before loadRecords, startPlayback and onDestroy, which all use it.
 */
package com.seldeno.homeca.common.ui;

import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.RecordInfo;
import com.seldeno.homeca.common.bean.VodSearchType;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.wlan.MediaFetchWrap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.GroupClickListener;
import unnamed.RefreshListener;

/**
 * The camera's SD-card recordings of a smoke alarm's day, grouped by day; the recording that
 * holds the alarm time plays above the list.
 */
public class SmokeRecordActivity extends BaseActivity {
	public PullToRefreshExpandableListView refreshList;
	public RelativeLayout videoContainer;
	public TextureView textureView;
	public CameraInfo cameraInfo;
	public Date alarmTime;
	public MediaFetchWrap player;
	/**
	 * The outer list holds days and each inner list holds that day's recordings; loadRecords
	 * builds at most one day.
	 */
	public final List<List<RecordInfo>> recordGroups = new ArrayList<List<RecordInfo>>();
	public RecordAdapter adapter;
	public boolean recordsLoaded;

	public void initFetchers() {
		player = new MediaFetchWrap(this, cameraInfo, this, null);
	}

	public void afterViews() {
		adapter = new RecordAdapter();
		refreshList.getRefreshableView().setAdapter(adapter);
		refreshList.getRefreshableView().setOnGroupClickListener(new GroupClickListener(this));
		refreshList.setOnRefreshListener(new RefreshListener(this));
		showProgress(null);
		loadRecords();
	}

	/** Searches the recordings of the alarm's day. */
	public void loadRecords() {
		// With no alarm time, today's date is searched.
		player.setCurDate(alarmTime == null ? new Date() : alarmTime);
		TaskResult result;
		List<List<RecordInfo>> list = new ArrayList<List<RecordInfo>>();
		try {
			// An interrupted search counts as CANCELLED, but the loop below still reads whatever
			// map the player holds.
			result = player.moreVodFiles(VodSearchType.SearchCur, null);
		} catch (InterruptedException e) {
			result = TaskResult.CANCELLED;
		}
		List<RecordInfo> day = new ArrayList<RecordInfo>();
		// Locale.US keeps parsing independent of the device; GROUPNAME must be in yyyyMMdd form
		// and each TIME in HH:mm:ss, joined by one space.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US);
		// Unchecked casts: FILEMAPLIST must be a list of maps and SIZE an Integer, or a
		// ClassCastException ends the load.
		for (Map<String, Object> file : (List<Map<String, Object>>) player.getCurMap().get("FILEMAPLIST")) {
			RecordInfo info = new RecordInfo();
			info.setType(RecordInfo.RecordType.Device);
			info.setPath((String) file.get("FILENAME"));
			info.setLabel((String) file.get("TIME"));
			info.setSize((Integer) file.get("SIZE"));
			try {
				// A parse failure is only printed, and the entry is still kept, with no begin
				// time.
				info.setBgTime(format.parse(player.getCurMap().get("GROUPNAME") + " " + file.get("TIME")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			day.add(info);
		}
		// A day with no files adds no group, so onRecordsLoaded can receive an empty list.
		if (!day.isEmpty())
			list.add(day);
		onRecordsLoaded(result, list);
	}

	public void onRecordsLoaded(TaskResult result, List<List<RecordInfo>> list) {
	}

	/** Plays the last recording that began by the alarm time, else the first one. */
	public void startPlayback() {
		if (recordGroups.isEmpty())
			return;
		// Only the first group is searched; the first recording is the starting pick.
		RecordInfo play = recordGroups.get(0).get(0);
		// Example: alarm at 10:05 with recordings at 10:00, 10:04 and 10:10 gives 10:04, because
		// 10:10 is after the alarm and 10:04 is later than 10:00.
		for (RecordInfo info : recordGroups.get(0))
			if (alarmTime != null && info.getBgTime() != null && !info.getBgTime().after(alarmTime)
					&& info.getBgTime().after(play.getBgTime()))
				play = info;
		final String path = play.getPath();
		// startPlayRecord runs on a new plain thread so that the calling thread is not held by it.
		new Thread() {
			public void run() {
				player.startPlayRecord(textureView, path);
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// The player is released before the base teardown.
		player.release();
		super.onDestroy();
	}

	/**
	 * Reads recordGroups live, so the list only changes after notifyDataSetChanged is called
	 * following any change.
	 */
	public class RecordAdapter extends BaseExpandableListAdapter {
		public int getGroupCount() {
			return recordGroups.size();
		}

		public int getChildrenCount(int group) {
			return recordGroups.get(group).size();
		}

		public Object getGroup(int group) {
			return recordGroups.get(group);
		}

		public Object getChild(int group, int child) {
			return recordGroups.get(group).get(child);
		}

		public long getGroupId(int group) {
			// Ids are just positions, which is why hasStableIds returns false.
			return group;
		}

		public long getChildId(int group, int child) {
			return child;
		}

		public boolean hasStableIds() {
			return false;
		}

		public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
			// Every group header shows the player's current date rather than a date stored with
			// the group.
			return text(view, parent, android.R.layout.simple_expandable_list_item_1,
					new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(player.getCurDate()));
		}

		public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
			return text(view, parent, android.R.layout.simple_list_item_1, recordGroups.get(group).get(child).getLabel());
		}

		TextView text(View view, ViewGroup parent, int layout, String text) {
			// A recycled view is reused as given and must be a TextView from the same layout.
			TextView row = (TextView) (view != null ? view : getLayoutInflater().inflate(layout, parent, false));
			row.setText(text);
			return row;
		}

		public boolean isChildSelectable(int group, int child) {
			return true;
		}
	}
}
