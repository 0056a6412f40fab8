/*
 * Lists one device's trap records for a single day, page by page, with controls to step to the
 * next or previous day or pick a date. Each date change goes through reloadTraps, which clears the
 * list, resets pageIndex to 1, bumps loadGeneration and queues loadTraps. A pull from the end of
 * the list is handed to TrapRefreshListener. loadTraps runs serially in the background, queries
 * the whole day for the current page, and passes the result with its generation to onTrapsLoaded
 * on the UI thread. There, a page is appended, and pageIndex advanced, only if its generation
 * still matches and it holds records.
 */
package com.seldeno.homeca.common.ui;

import android.support.v4.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.DatePickerDialogFragment;
import com.avast.android.dialogs.iface.IDateDialogListener;
import com.seldeno.homeca.common.bean.TrapInfo;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtevan.sjkd.xk.HomecaApplication_;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

import unnamed.DateConfig;
import unnamed.FaceServerApi;
import unnamed.TextHelper;
import unnamed.TrapRefreshListener;

@EActivity(2131361831)
@OptionsMenu(2131427337)
public class TrapInfoActivity extends BaseActivity implements
		IDateDialogListener {

	/**
	 * Reads the enclosing activity's trapList directly, and uses the position as the item id.
	 */
	class TrapRecordAdapter extends BaseAdapter {

		class ViewHolder {
			public TextView nameView, timeView;
			public ImageView stateView;
		}

		@Override
		public int getCount() {
			return trapList.size();
		}

		@Override
		public Object getItem(int position) {
			return trapList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup arg2) {
			View content = contentView;
			ViewHolder holder = null;
			// Each row is inflated once and then reused with its ViewHolder, so findViewById runs
			// only for new rows.
			if (content == null) {
				content = getLayoutInflater().inflate(
						2131361901, null, false);
				holder = new ViewHolder();
				holder.nameView = (TextView) content
						.findViewById(R.id.title);
				holder.timeView = (TextView) content.findViewById(2131231443);
				holder.stateView = (ImageView) content.findViewById(2131231428);
				content.setTag(holder);
			} else {
				holder = (ViewHolder) content.getTag();
			}

			TrapInfo trap = trapList.get(position);
			holder.nameView.setText(trap.getUserName());
			// signType is a 1-based number, so "1" shows signTypes[0]; a value that is not a
			// number, or is out of range, throws.
			String timeStr = String.format("%s %s", trap.getTrapTime(),
					signTypes[Integer.parseInt(trap.getSignType()) - 1]);
			holder.timeView.setText(timeStr);
			// Looks up a drawable by a name built from the trap type, so type 2 gives qdb_state_2;
			// when no such drawable exists the id is 0 and the icon is hidden but keeps its space.
			int resId = getResources().getIdentifier(
					TextHelper.newStringBuilder("qdb_state_")
							.append(trap.getTrapType()).toString(),
					"drawable", HomecaApplication_.instance.getPackageName());
			if (resId > 0) {
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setImageResource(resId);
			} else {
				holder.stateView.setVisibility(View.INVISIBLE);
			}
			return content;
		}

	}

	@ViewById
	public PullToRefreshListView listView;

	@ViewById
	public TextView dateText;

	@Extra
	public String deviceId;

	@StringArrayRes(2130837529)
	public String[] signTypes;
	public List<TrapInfo> trapList = new ArrayList<TrapInfo>();

	public BaseAdapter adapter;
	@Extra
	public Date selectedDate;

	/**
	 * pageIndex is 1-based and names the next page to request.
	 */
	public int pageSize = 10;
	public int pageIndex = 1;
	// Bumped on each date change; a page queried under an older value is dropped.
	private volatile int loadGeneration;

	@UiThread
	public void onTrapsLoaded(ServiceResult2<List<TrapInfo>> result, int generation) {
		if (isFinishing())
			return;

		listView.onRefreshComplete();
		// A stale page or an empty page leaves both the list and pageIndex unchanged, so pulling
		// past the last page asks for the same index again.
		if (generation == loadGeneration && result.getData().size() > 0) {
			pageIndex++;
			trapList.addAll(result.getData());
		}
		// Called in every case so the adapter also reflects the list that reloadTraps cleared.
		adapter.notifyDataSetChanged();
	}

	@AfterViews
	public void afterViews() {
		getSupportActionBar().setTitle(getString(2131624942));
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new TrapRefreshListener(this));
		// The views exist by this point, so the first load can set dateText.
		reloadTraps();
	}

	@AfterInject
	public void init() {
		adapter = new TrapRecordAdapter();
		// Without a date extra, the list opens on today.
		if (selectedDate == null)
			selectedDate = new Date();
	}

	@Click
	public void showDatePicker() {
		DatePickerDialogFragment.createBuilder(this, getSupportFragmentManager())
				.setTitle(2131624284).setPositiveButtonText(2131624352)
				.setNegativeButtonText(2131624207).setDate(selectedDate)
				.setRequestCode(1).show();
	}

	@Override
	public void onNegativeButtonClicked(int requestCode, Date date) {

	}

	@OptionsItem
	public void nextDay() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(selectedDate);
		// Calendar handles month and year rollover, so the last day of a month moves to the 1st of
		// the next month.
		calendar.add(Calendar.DATE, 1);
		selectedDate = calendar.getTime();
		reloadTraps();
	}

	@Override
	public void onPositiveButtonClicked(int requestCode, Date date) {
		// Request code 1 matches the one set in showDatePicker; any other code is ignored.
		if (requestCode == 1) {
			selectedDate = date;
			reloadTraps();
		}
	}

	@OptionsItem
	public void previousDay() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(selectedDate);
		calendar.add(Calendar.DATE, -1);
		selectedDate = calendar.getTime();
		reloadTraps();
	}

	/**
	 * Serial execution keeps queries for consecutive dates from overlapping, and a page queried
	 * before the last date change is not appended.
	 */
	@Background(serial="queryTrap")
	public void loadTraps() {
		// Captured before the query, so the result can be checked against any date change made
		// while the query runs.
		final int generation = loadGeneration;
		String dateStr = DateConfig.toSimpleDateFormat(selectedDate, "yyyyMMdd");
		User user = HomecaApplication_.instance.getUser_2();
		final ServiceResult2<List<TrapInfo>> serviceResult = FaceServerApi
				.getpushrecord(user.getUsername(), deviceId, TextHelper.concatStrings(dateStr, "000000"),
						TextHelper.concatStrings(dateStr, "235959"), pageIndex, pageSize);
		onTrapsLoaded(serviceResult, generation);
	}

	public void reloadTraps() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(selectedDate);
		dateText.setText(DateConfig.formatCalendarDate(calendar));
		trapList.clear();
		pageIndex = 1;
		// Bumped before the query is queued, so a page still in flight for the old date is dropped
		// when it arrives.
		loadGeneration++;
		loadTraps();
	}
}
