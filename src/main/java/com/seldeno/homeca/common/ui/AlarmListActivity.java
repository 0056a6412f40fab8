/*
 * Shows the paged alarm history of one camera, passed in the intent under "CAMERAION", in a
 * pull-to-refresh swipe list. alarmInfos, built from the camera id, supplies the query parameters
 * and the current page's data. Each completed QueryAlarmInfoTask calls list, which turns that page
 * into title rows in alarms. refresh resets loadedPages to -1 so that list clears the rows first.
 * A confirmed clear that succeeds, or a finished DealAlarmTask, reloads from the first page.
 */
package com.seldeno.homeca.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.seldeno.homeca.common.bean.AlarmInfo;
import com.seldeno.homeca.common.bean.AlarmInfos;
import com.seldeno.homeca.common.bean.AlarmPage;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.newtask.DealAlarmTask;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.QueryAlarmInfoTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.util.GuideHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

import unnamed.AlarmItemClickListener;
import unnamed.ClearAlarmTask;
import unnamed.TextHelper;
import unnamed.AlarmRefreshListener;

/**
 * 报警信息界面
 *
 */
@EActivity(R.layout.activity_alarm_list)
@OptionsMenu(R.menu.alarm)
public class AlarmListActivity extends BaseActivity implements IPositiveButtonDialogListener {

    @ViewById
    public PullToRefreshListView alarmList;
    /**
     * 当前查看的摄像机
     */
    public CameraInfo camera = null;

    /**
     * Created in initAdapter before afterViews hands it to the list view.
     */
    public BaseSwipeAdapter adapter = null;;


    /**
     * Each row map holds the AlarmInfo under "ai" and its display text under "title".
     */
    public List<Map<String, Object>> alarms = new ArrayList<Map<String, Object>>();

    /**
     * Pages already copied into alarms, where -1 means none since the last refresh; list compares
     * it with alarmInfos.getCurPage() so that a page is appended only once.
     */
    public int loadedPages;

    public AlarmInfos alarmInfos = null;

    
    @OptionsItem
    public void onClearAlarmsClick() {
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
        .setTitle(R.string.alarm_clear)
        .setMessage(R.string.alarm_clear_msg)
        .setPositiveButtonText(R.string.dialog_confirm)
        .setNegativeButtonText(R.string.dialog_cancel)
        .setRequestCode(AlarmListActivity.CLEAR_ALARM_RESULT)
        .show();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.title_activity_alarm_list));

        Intent intent = getIntent();
        camera = (CameraInfo)intent.getSerializableExtra("CAMERAION");
        HomecaApplication.instance.hasAlarmConfirm();
        // The camera extra must be present, because its camera id keys every alarm query.
        alarmInfos = new AlarmInfos(camera.getCamerain());
    }
    
    @AfterViews
    public void afterViews() {
        alarmList.setAdapter(adapter);
        
        // BOTH allows pulling from the top and from the bottom, and both are reported to
        // AlarmRefreshListener.
        alarmList.setMode(PullToRefreshBase.Mode.BOTH);
        alarmList.setOnRefreshListener(new AlarmRefreshListener(this));
        
        refresh();
    }

    @AfterInject
    public void initAdapter() {
    	adapter = new AlarmListAdapter();
    }
    
    private final static int CLEAR_ALARM_RESULT = 1;

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if(requestCode == CLEAR_ALARM_RESULT) {
            this.runTask(ClearAlarmTask.class, alarmInfos.clearAlarmInfoTask());
        }
    }
    
    @Override
    public void onPostExecute(GenericTask task, Bundle result) {
        super.onPostExecute(task, result);
        TaskResult taskResult = (TaskResult)result.getSerializable("RESULT");
        // The pull spinner is stopped on every query completion, failed ones included, before the
        // result is examined.
        boolean pullToRefresh = task instanceof QueryAlarmInfoTask;
        if(pullToRefresh) {
            alarmList.onRefreshComplete();
        }
        switch (taskResult) {
            case OK: {
                if(task instanceof ClearAlarmTask) {
                    String info = result.getString("INFO");
                    // INFO "0" means the clear succeeded, and the list then reloads from the first
                    // page.
                    if("0".equals(info)) {
                        Toast.makeText(AlarmListActivity.this,
                                getResources().getString(R.string.alarm_clear_ok), Toast.LENGTH_SHORT).show();
                        refresh();
                    } else {
                        TextHelper.showToastRes(AlarmListActivity.this, R.string.alarm_clear_err, AlarmListActivity.this, 0);
                    }
                } else if(task instanceof QueryAlarmInfoTask) {
                    String info = result.getString("INFO");
                    if("0".equals(info)) {
                        list();
                    } else {
                        // A reload that finds none still drops the rows it replaces.
                        list();
                        TextHelper.showToastRes(AlarmListActivity.this, R.string.no_more, AlarmListActivity.this, 0);
                    }
                } else if(task instanceof DealAlarmTask) {
                    refresh();
                }
            }
            break;
            default:
            break;
        }
    }

    @Override
    public void onPreExecute(GenericTask task) {
        if(task instanceof ClearAlarmTask) {
            showProgress(getString(R.string.alarm_clearing));
        } else if(task instanceof QueryAlarmInfoTask) {
            showProgress(getString(R.string.alarm_reading));
        } else if(task instanceof DealAlarmTask){
            showProgress(getString(R.string.alarm_confirming));
        }
    }

    /**
     * 刷新事件列表
     */
    public final void refresh() {
        // -1 makes the next list() call clear the rows before it adds the first page.
        loadedPages = - 1;
        this.runTask(QueryAlarmInfoTask.class, alarmInfos.refresh());
    }

    // Queries the next page; when there is none, the loaded list is shown again.
    public static void loadMore(AlarmListActivity activity) {
        Map<String, Object> params = activity.alarmInfos.next();
        if (params == null) {
            activity.list();
        } else {
            // The result comes back through onPostExecute, which appends the page through list().
            activity.runTask(QueryAlarmInfoTask.class, params);
        }
    }
    
    public class AlarmListAdapter extends BaseSwipeAdapter {

        @Override
		public int getSwipeLayoutResourceId(int position) {
			return R.id.swipe;
		}
		
		@Override
		public View generateView(int position, ViewGroup parent) {
			View v = LayoutInflater.from(AlarmListActivity.this)
					.inflate(R.layout.layout_alarm_item, parent, false);
			return v;
		}
		
    	@Override
    	public void fillValues(final int position, View convertView) {
    		// The row map is read by key: "ai" for the alarm handed to the confirm button and
    		// "title" for the text.
    		final AlarmInfo alarmInfo = (AlarmInfo) ((Map)alarms.get(position)).get("ai");
    		
    		TextView confirmText = (TextView) convertView.findViewById(R.id.confirm_button);
    		TextView title = (TextView) convertView.findViewById(android.support.v4.R.id.title);
    		title.setText((String)((Map)alarms.get(position)).get("title"));

    		confirmText.setOnClickListener(new AlarmItemClickListener(this,alarmInfo));
            GuideHelper.swipeHelper(position, (SwipeLayout)convertView, "AlarmListActivity");
		}

        @Override
        public int getCount() {
            return alarms.size();
        }

        @Override
        public Object getItem(int position) {
            return alarms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * Synchronized on the activity so that two calls cannot interleave the clear, the page check
     * and the appends.
     */
    public final synchronized void list() {
        if(loadedPages == -1) {
            alarms.clear();
        }
        // At most one page is appended per call. For example, after refresh loadedPages is -1; if
        // the current page is 0, page 0 is added and loadedPages becomes 0, and a later call while
        // the current page is still 0 adds nothing.
        if(loadedPages < alarmInfos.getCurPage()) {
            loadedPages ++;
            AlarmPage alarmPage = alarmInfos.getCurPageInfo();
            if(alarmPage != null) {

                List<AlarmInfo> alarmInfoList = alarmPage.getAlarmInfoList();
                
                for (AlarmInfo info : alarmInfoList) {
                    Map<String, Object> alarmItems = new HashMap<String, Object>();
                    alarmItems.put("ai", info);
                    SimpleDateFormat sdfInput = new SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
                    Date date = null;
                    try {
                        // A send time that is missing or fails to parse leaves date null, and the
                        // title then shows no time.
                        if(info.getSendTime() != null) {
                            date = sdfInput.parse(info.getSendTime());
                        }
                    } catch(ParseException e) {
                        e.printStackTrace();
                    }
                    // The output pattern comes from the date_format_0 string resource.
                    SimpleDateFormat fmt = new SimpleDateFormat(this
                            .getResources().getString(R.string.date_format_0),
                            Locale.CHINA);
                    // getAlarmType() is used as a string resource id; the title is that text, a
                    // space and the time, so with no time it ends in a trailing space.
                    String cameraItem = getString(info.getAlarmType()) + " " + (date != null ? fmt.format(date) : "");
                    alarmItems.put("title", cameraItem);
                    
                    alarms.add(alarmItems);
                }
            }
            
        }
        // Notified on every call, even when nothing was appended, so that a cleared list is
        // redrawn.
        adapter.notifyDataSetChanged();
    }

}
