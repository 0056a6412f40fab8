/*
 * Lists the camera's cloud recordings for one day in a one-group expandable list. The list reads
 * straight from the CloudRecordManager's current map, so each finished search shows once the
 * adapter is told to refresh. refreshData runs a search for the current day. The date menu opens a
 * picker whose listener gets this fragment and the calendar. Tapping a recording plays its path,
 * or first runs a task for its download URL. Both tasks report to onPostExecute, which passes
 * errors to the activity, then either plays the resolved recording or refreshes the list.
 */
package com.seldeno.homeca.common.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import com.ixtevan.sjkd.xk.R;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.RemoteVideo;
import com.seldeno.homeca.common.bean.VodSearchType;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.tianyicloud.CloudRecordManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CloudRecordDateListener;
import unnamed.StringUtils;

/**
 * The camera's cloud recordings of one day (DeviceFragment's cloud tab), from the cloud drive or
 * object storage as its CloudRecordManager reaches them; a recording plays by its download URL.
 */
public class CloudRecordFragment extends BaseFragment {
	public CameraInfo cameraInfo;
	public CloudRecordManager recordManager;
	public PullToRefreshExpandableListView listView;
	/**
	 * Reads the manager's data on every call, so it needs no copy of the list.
	 */
	public RecordListAdapter adapter = new RecordListAdapter();

	/**
	 * Static accessor for code outside this class.
	 */
	public static CloudRecordManager getRecordManager(CloudRecordFragment fragment) {
		return fragment.recordManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must carry the camera under "CAMERAION"; without arguments this throws.
		cameraInfo = (CameraInfo) getArguments().getSerializable("CAMERAION");
		// The activity exists by onCreate, since the fragment is attached by then.
		recordManager = new CloudRecordManager(getBaseActivity(), cameraInfo, this, 3);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_device_record, container, false);
		listView = (PullToRefreshExpandableListView) view.findViewById(R.id.pull_refresh_list);
		// The adapter is set before any search runs, so it starts empty and shows only the group
		// row.
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				RemoteVideo rv = (RemoteVideo) adapter.getChild(groupPosition, childPosition);
				// Object storage gives each file its URL; the cloud drive gives it on request
				if (rv.getPath() != null) {
					play(rv);
				} else {
					// The task gets the manager and the recording. Its result's "INFO" recording
					// is played in onPostExecute.
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("crm", recordManager);
					params.put("rv", rv);
					runTask(CloudRecordManager.GetRemoteFileDownLoadUrlTask.class, params);
				}
				// Returning true consumes the click, so the list does no default handling.
				return true;
			}
		});
		return view;
	}

	void play(RemoteVideo rv) {
		PlayActivity_.intent(this).mVideoPath(rv.getPath()).start();
	}

	@Override
	public void refreshData() {
		// Searches the manager's current day, which the date picker can change.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("crm", recordManager);
		params.put("type", VodSearchType.SearchCur);
		runTask(CloudRecordManager.SearchRecordTask.class, params);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The item is found again by its title in onOptionsItemSelected, so the title must not be
		// shared by another item.
		MenuItem selectDate = menu.add(getString(R.string.chooseDate));
		selectDate.setIcon(R.drawable.ic_menu_date);
		selectDate.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().equals(getString(R.string.chooseDate))) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(recordManager.getCurDate());
			// Calendar months run from 0, as DatePickerDialog expects, so the month passes through
			// unchanged.
			new DatePickerDialog(getContext(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new CloudRecordDateListener(
					this, cal), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
			return true;
		}
		return false;
	}

	@Override
	public void onPreExecute(GenericTask task) {
		// Both tasks here, the search and the URL lookup, show the same list-query message.
		getBaseActivity().showProgress(getString(R.string.querVodListTaskPre));
	}

	@Override
	public void onPostExecute(GenericTask task, Bundle result) {
		BaseActivity activity = getBaseActivity();
		// A null activity means the fragment is detached, so there is no UI left to update.
		if (activity == null)
			return;
		// The activity dismisses the progress dialog and shows any error.
		activity.onPostExecute(task, result);
		// Stops the pull-to-refresh spinner even when the task failed.
		listView.onRefreshComplete();
		if (result.getSerializable("RESULT") != TaskResult.OK)
			return;
		// A URL lookup yields the recording to play; any other task is a search, so the list is
		// redrawn.
		if (task instanceof CloudRecordManager.GetRemoteFileDownLoadUrlTask) {
			play((RemoteVideo) result.getSerializable("INFO"));
		} else {
			adapter.notifyDataSetChanged();
			// The one group is expanded each time, so the new files show without a tap.
			listView.getRefreshableView().expandGroup(0);
			if (adapter.getChildrenCount(0) == 0)
				activity.showToast(R.string.no_record);
		}
	}

	/** The day shown, and its recordings. */
	public class RecordListAdapter extends BaseExpandableListAdapter {
		List<RemoteVideo> files() {
			return (List<RemoteVideo>) recordManager.getCurMap().get("FILEMAPLIST");
		}

		@Override
		public int getGroupCount() {
			return 1;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A null list, as before the first search, counts as no recordings. getChild is then
			// never asked for a child.
			return files() == null ? 0 : files().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return recordManager.getCurMap();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return files().get(childPosition);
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
			View view = convertView != null ? convertView
					: LayoutInflater.from(parent.getContext()).inflate(R.layout.record_group_item, parent, false);
			// The group name is split as the first four characters, the next two and the rest:
			// "12345678" becomes "1234-56-78". A name shorter than six characters makes substring
			// throw.
			String groupName = (String) recordManager.getCurMap().get("GROUPNAME");
			if (groupName != null)
				((TextView) view.findViewById(R.id.title)).setText(String.format("%s-%s-%s",
						groupName.substring(0, 4), groupName.substring(4, 6), groupName.substring(6)));
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			View view = convertView != null ? convertView
					: LayoutInflater.from(parent.getContext()).inflate(R.layout.record_child_item, parent, false);
			RemoteVideo rv = files().get(childPosition);
			((TextView) view.findViewById(R.id.title)).setText(rv.getTime());
			((TextView) view.findViewById(R.id.summary)).setText(StringUtils.formatSize(rv.getSize()));
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
