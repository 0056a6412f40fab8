/*
 * Extends SmokeRecordActivity with the wiring its annotations need: intent extras are copied into
 * fields, views are found once a content view is set, and loading and display are moved onto other
 * threads. In onCreate, init_ registers this object as a view listener and restores extras before
 * the superclass runs. Every setContentView variant then fires onViewChanged, which binds the
 * list, container and texture view and calls afterViews. loadRecords queues a LoadRecordsTask on
 * the BackgroundExecutor, and onRecordsLoaded queues an ApplyRecordsTask on the UI thread, where
 * applyRecords updates the list and starts playback.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.RecordInfo;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.ApplyRecordsTask;
import unnamed.LoadRecordsTask;

public final class SmokeRecordActivity_
    extends SmokeRecordActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_; each setContentView notifies it, which is
     * what makes onViewChanged run.
     */
    public final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean storage keyed by class, so it holds one bean per class and a later putBean replaces the
     * earlier one.
     */
    public final Map<Class<?> , Object> beanMap_ = new HashMap<Class<?> , Object>();

    // Runs the superclass record loading from the background task
    public static void runLoadRecords(SmokeRecordActivity_ activity) {
        // Goes through superLoadRecords because a static method cannot call super on the instance
        // directly.
        activity.superLoadRecords();
    }

    public static SmokeRecordIntentBuilder intent(Context context) {
        return new SmokeRecordIntentBuilder(context);
    }

    public static SmokeRecordIntentBuilder intent(Fragment fragment) {
        return new SmokeRecordIntentBuilder(fragment);
    }

    public static SmokeRecordIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SmokeRecordIntentBuilder(supportFragment);
    }

    @Override
    public void loadRecords() {
        // The superclass body does not run here; the work is queued on the background executor, so
        // the caller returns at once.
        BackgroundExecutor.execute(new LoadRecordsTask(this, "", 0L, ""));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes listener registrations inside init_ land on this activity's notifier; the
        // previous notifier is put back after super.onCreate so outer code keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate, so cameraInfo and alarmTime are already set when the
        // superclass code starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override below then triggers onViewChanged,
        // so the view fields stay null until this line has run.
        setContentView(2131362003);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.getDelegate().setContentView(layoutResID);
        // Each content change binds the view fields again and calls afterViews again.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.getDelegate().setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.getDelegate().setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again so a new intent's camera and date replace the old ones; keys
        // missing from the new intent leave the current values in place.
        restoreExtras();
    }

    @Override
    public void onRecordsLoaded(TaskResult result, List<List<RecordInfo>> list) {
        // Handing the result to the UI thread keeps list and player changes off the loading
        // thread; applyRecords does the actual work.
        UiThreadExecutor.runTask("", new ApplyRecordsTask(this, result, list), 0L);
    }

    // Shows the loaded record groups on the UI thread
    public static void applyRecords(SmokeRecordActivity_ activity, TaskResult result, List list) {
        // A finishing activity is left untouched, so a late result cannot update views that are
        // being torn down.
        if (!activity.isFinishing()) {
            activity.dismissProgress();
            activity.refreshList.onRefreshComplete();
            activity.recordGroups.clear();
            // The group list is replaced, not merged, so records from an earlier load do not
            // remain.
            activity.recordGroups.addAll(list);
            activity.adapter.notifyDataSetChanged();
            // Read after notifyDataSetChanged so the count reflects the new groups; with three
            // groups, indexes 0 to 2 are expanded, and an empty list expands none.
            int groupCount = activity.adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                activity.refreshList.getRefreshableView().expandGroup(i);
            }
            activity.recordsLoaded = true;
            activity.player.setUseP2P(false);
            activity.startPlayback();
        }
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreExtras();
        initFetchers();
    }

    public final void restoreExtras() {
        // getExtras returns null when the intent carries no extras, and this check covers that
        // case.
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null) {
            // Each key is checked on its own, so an intent may carry either extra alone.
            if (bundle.containsKey("cameraInfo")) {
                this.cameraInfo = ((CameraInfo) bundle.getSerializable("cameraInfo"));
            }
            if (bundle.containsKey("date")) {
                this.alarmTime = ((Date) bundle.getSerializable("date"));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the layout has views of these types at these ids; an id that is not in
        // the layout gives null from findViewById.
        refreshList = ((PullToRefreshExpandableListView) hasViews.internalFindViewById(2131231195));
        videoContainer = ((RelativeLayout) hasViews.internalFindViewById(2131231563));
        textureView = ((TextureView) hasViews.internalFindViewById(2131231583));
        // afterViews runs only after all three fields are bound.
        afterViews();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never stored.
        return ((T) beanMap_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beanMap_.put(beanClass, bean);
    }

    public static class SmokeRecordIntentBuilder
        extends ActivityIntentBuilder<SmokeRecordIntentBuilder>
    {

        public Fragment fragment_;
        public android.support.v4.app.Fragment supportFragment_;

        public SmokeRecordIntentBuilder(Context context) {
            super(context, SmokeRecordActivity_.class);
        }

        public SmokeRecordIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SmokeRecordActivity_.class);
            fragment_ = fragment;
        }

        public SmokeRecordIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SmokeRecordActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then the context if it is
            // an Activity, so the result goes back to whichever object built the intent.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A plain context cannot receive a result, so requestCode is dropped and
                        // the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public SmokeRecordIntentBuilder cameraInfo(CameraInfo cameraInfo) {
            // Stored under the same key that restoreExtras reads; the two keys must match, or the
            // field stays unset.
            return super.extra("cameraInfo", cameraInfo);
        }

        public SmokeRecordIntentBuilder date(Date date) {
            return super.extra("date", date);
        }

    }

    private void superLoadRecords() {
        super.loadRecords();
    }

}
