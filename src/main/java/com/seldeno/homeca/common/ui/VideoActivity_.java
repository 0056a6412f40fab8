/*
 * Subclass of VideoActivity that binds the activity to its layout and moves work between threads.
 * onCreate makes viewNotifier_ the current notifier, registers this activity as its listener,
 * registers a broadcast receiver and then sets the content view. Setting the content view fires
 * onViewChanged, which binds the view fields, attaches click listeners and finally calls
 * afterViews. Public wrappers such as fetchChannel2 or showMessage pack the call into a task for
 * BackgroundExecutor or a runnable for UiThreadExecutor. Those objects come back through the
 * static run* entry points, which reach the superclass bodies via the private super* bridges. The
 * receiver registered in onCreate is removed in onDestroy, so the two calls stay paired.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.seldeno.homeca.common.util.ui.ExpandAbsoluteLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.AudioClickListener;
import unnamed.ChangeChannelAsyncTask;
import unnamed.FetchChannel2Task;
import unnamed.LoadAssociatedDeviceTask;
import unnamed.MenuClickListener;
import unnamed.MenuTextClickListener;
import unnamed.OnChannelResultRunnable;
import unnamed.OnShareResultRunnable;
import unnamed.OrientationClickListener;
import unnamed.RecordClickListener;
import unnamed.RefreshTrafficLoopTask;
import unnamed.SendAlarmCmdTask;
import unnamed.ShowMessageRunnable;
import unnamed.SwitchDirectionClickListener;
import unnamed.TalkClickListener;
import unnamed.UpdateRemainingTextRunnable;
import unnamed.VideoActivityClickListener;
import unnamed.QualityClickListener;
import unnamed.VideoActivityReceiver;
import unnamed.VideoClickListener;
import unnamed.AlarmButtonClickListener;
import unnamed.CruiseClickListener;
import unnamed.VideoPlayClickListener;
import unnamed.VideoPlayRunnable;

public final class VideoActivity_
        extends VideoActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Every setContentView overload notifies this notifier, so onViewChanged rebinds the view
     * fields whenever the layout is replaced, not only the first time.
     */
    public final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();
    public final IntentFilter intentFilter = new IntentFilter();
    /**
     * Holds a reference to this activity; it receives broadcasts only between registerReceiver in
     * onCreate and unregisterReceiver in onDestroy.
     */
    public final BroadcastReceiver receiver = new VideoActivityReceiver(this);
    /**
     * Keyed by class, one bean per class; a second putBean for the same class replaces the first,
     * and getBean on an absent class returns null from the map.
     */
    public final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    public void setContentView(int layoutResID) {
        this.getDelegate().setContentView(layoutResID);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making viewNotifier_ current is what lets the next line attach this activity as its
        // listener; the previous notifier is put back after super.onCreate so notifiers used
        // elsewhere are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The action is added before registerReceiver below, because the filter's actions decide
        // what the receiver gets once it is registered; initData also runs before super.onCreate.
        this.intentFilter.addAction("com.homeca.location");
        initData();
        registerReceiver(this.receiver, this.intentFilter);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored, but setContentView notifies viewNotifier_
        // directly, so onViewChanged still runs and the views are bound after super.onCreate has
        // finished.
        setContentView(2131362018);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy mirrors the registration in onCreate; one create
        // pairs with exactly one removal.
        unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    /**
     * Each intent overload picks the IntentBuilder_ constructor that decides, in startForResult,
     * who launches the activity and receives the result.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs from viewNotifier_ after each setContentView; a view missing from the layout leaves
        // its field null, and the listener blocks below check for that.
        this.alarmButton = ((ImageButton) hasViews.internalFindViewById(2131230823));
        this.audioButton = ((ImageButton) hasViews.internalFindViewById(2131230941));
        hasViews.internalFindViewById(2131231564);
        this.divider = (hasViews.internalFindViewById(2131231473));
        this.recordCheck = ((CheckedTextView) hasViews.internalFindViewById(2131230935));
        this.timeText = ((TextView) hasViews.internalFindViewById(android.support.v4.R.id.time));
        this.switchDirectionButton = ((ImageButton) hasViews.internalFindViewById(2131230936));
        this.photoButton = ((ImageButton) hasViews.internalFindViewById(2131231112));
        this.flowText = ((TextView) hasViews.internalFindViewById(2131230995));
        this.directionText = ((CheckedTextView) hasViews.internalFindViewById(2131230930));
        this.qualityText = ((CheckedTextView) hasViews.internalFindViewById(2131231472));
        this.durationText = ((TextView) hasViews.internalFindViewById(2131231133));
        this.rightButton = ((ImageButton) hasViews.internalFindViewById(2131230831));
        this.upButton = ((ImageButton) hasViews.internalFindViewById(2131230842));
        this.captureText = ((CheckedTextView) hasViews.internalFindViewById(2131230847));
        this.cameraNameText = ((TextView) hasViews.internalFindViewById(android.support.v4.R.id.title));
        this.menuText = ((CheckedTextView) hasViews.internalFindViewById(2131230846));
        this.playIcon = ((ImageView) hasViews.internalFindViewById(2131231113));
        this.lockOrientationText = ((CheckedTextView) hasViews.internalFindViewById(2131230927));
        this.fullscreenText = ((CheckedTextView) hasViews.internalFindViewById(2131230845));
        this.videoContainer = ((FrameLayout) hasViews.internalFindViewById(2131230942));
        this.talkCheck = ((CheckedTextView) hasViews.internalFindViewById(2131230940));
        this.statusText = ((TextView) hasViews.internalFindViewById(2131231478));
        this.menuButton = ((ImageButton) hasViews.internalFindViewById(2131230929));
        this.textureView = ((TextureView) hasViews.internalFindViewById(2131231583));
        this.snapshotButton = ((ImageButton) hasViews.internalFindViewById(2131230938));
        this.toolbar = ((Toolbar) hasViews.internalFindViewById(2131231522));
        this.expandLayout = ((ExpandAbsoluteLayout) hasViews.internalFindViewById(2131231584));
        this.recordingText = ((TextView) hasViews.internalFindViewById(2131231340));
        this.signalIcon = ((ImageView) hasViews.internalFindViewById(2131231116));
        this.controlBar = ((LinearLayout) hasViews.internalFindViewById(2131231184));
        this.playerLayout = ((RelativeLayout) hasViews.internalFindViewById(2131231563));
        this.leftButton = ((ImageButton) hasViews.internalFindViewById(2131230829));
        this.talkButton = ((ImageButton) hasViews.internalFindViewById(2131230836));
        this.downButton = ((ImageButton) hasViews.internalFindViewById(2131230826));
        this.zoomInButton = ((ImageButton) hasViews.internalFindViewById(2131231115));
        {
            // The null guard means a layout without this view leaves it without a listener instead
            // of throwing; each block below follows the same rule.
            if (this.snapshotButton != null) {
                this.snapshotButton.setOnClickListener(new VideoClickListener(this));
            }
        }
        {
            if (this.alarmButton != null) {
                this.alarmButton.setOnClickListener(new AlarmButtonClickListener(this));
            }
        }
        {
            if (this.qualityText != null) {
                this.qualityText.setOnClickListener(new QualityClickListener(this));
            }
        }
        {
            if (this.directionText != null) {
                this.directionText.setOnClickListener(new CruiseClickListener(this));
            }
        }
        {
            if (this.audioButton != null) {
                this.audioButton.setOnClickListener(new AudioClickListener(this));
            }
        }
        {
            if (this.switchDirectionButton != null) {
                this.switchDirectionButton.setOnClickListener(new SwitchDirectionClickListener(this));
            }
        }
        {
            if (this.menuButton != null) {
                this.menuButton.setOnClickListener(new MenuClickListener(this));
            }
        }
        {
            if (this.talkCheck != null) {
                this.talkCheck.setOnClickListener(new TalkClickListener(this));
            }
        }
        {
            if (this.recordCheck != null) {
                this.recordCheck.setOnClickListener(new RecordClickListener(this));
            }
        }
        {
            if (this.fullscreenText != null) {
                this.fullscreenText.setOnClickListener(new VideoPlayClickListener(this));
            }
        }
        {
            if (this.menuText != null) {
                this.menuText.setOnClickListener(new MenuTextClickListener(this));
            }
        }
        {
            if (this.captureText != null) {
                this.captureText.setOnClickListener(new VideoActivityClickListener(this));
            }
        }
        {
            if (this.lockOrientationText != null) {
                this.lockOrientationText.setOnClickListener(new OrientationClickListener(this));
            }
        }
        // Called last, so afterViews sees every field bound and every listener attached.
        this.afterViews();
    }

    public void setContentView(View view) {
        this.getDelegate().setContentView(view);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.getDelegate().setContentView(view, params);
        viewNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings(value = {
            "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned, not here.
        return ((T) findViewById(id));
    }

    @SuppressWarnings(value = {
            "unchecked"
    })
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_ .get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    public void changeChannelAsync(final int position) {
        // Runs the channel change off the UI thread; position is carried inside the task, which
        // returns through runChangeChannelAsync.
        BackgroundExecutor.execute(new ChangeChannelAsyncTask(this, "", 0, "", position));
    }

    public void fetchChannel2() {
        BackgroundExecutor.execute(new FetchChannel2Task(this, "", 0, ""));
    }

    public void loadAssociatedDevice() {
        BackgroundExecutor.execute(new LoadAssociatedDeviceTask(this, "", 0, ""));
    }

    public void onChannelResult(final String url) {
        // UiThreadExecutor.runTask with a delay of 0 posts the runnable to the main thread at
        // once, so callers on background threads may call this safely for UI updates.
        UiThreadExecutor.runTask("", new OnChannelResultRunnable(VideoActivity_.this, url), 0);
    }

    public void onError(final String msg) {
        UiThreadExecutor.runTask("", new VideoPlayRunnable(VideoActivity_.this, msg), 0);
    }

    public void onShareResult(final ServiceResult2<String>result) {
        UiThreadExecutor.runTask("", new OnShareResultRunnable(VideoActivity_.this, result), 0);
    }

    public void refreshTrafficLoop() {
        // Starts runRefreshTrafficLoop on a background thread, where it keeps running until the
        // activity is finishing.
        BackgroundExecutor.execute(new RefreshTrafficLoopTask(this, "", 0, ""));
    }

    public void sendAlarmCmd() {
        BackgroundExecutor.execute(new SendAlarmCmdTask(this, "", 0, ""));
    }

    public void showMessage(final String message) {
        UiThreadExecutor.runTask("", new ShowMessageRunnable(VideoActivity_.this, message), 0);
    }

    public void updateRemainingText(final int yesterdayFlow) {
        UiThreadExecutor.runTask("", new UpdateRemainingTextRunnable(VideoActivity_.this, yesterdayFlow), 0);
    }

    // Entry points invoked by the background tasks and UI runnables above.

    public static void runSendAlarmCmd(VideoActivity_ activity_) {
        // Static entry points exist because super calls are only possible inside this class; going
        // through the private super* bridge runs the superclass body directly, whereas calling the
        // public override again would only queue another task.
        activity_.superSendAlarmCmd();
    }

    public static void runChangeChannelAsync(VideoActivity_ activity_, int position) {
        activity_.superChangeChannelAsync(position);
    }

    public static void runOnChannelResult(VideoActivity_ activity_, String url) {
        activity_.superOnChannelResult(url);
    }

    public static void runLoadAssociatedDevice(VideoActivity_ activity_) {
        activity_.superLoadAssociatedDevice();
    }

    public static void runOnShareResult(VideoActivity_ activity_, ServiceResult2 result) {
        activity_.superOnShareResult(result);
    }

    public static void runFetchChannel2(VideoActivity_ activity_) {
        activity_.superFetchChannel2();
    }

    public static void runShowMessage(VideoActivity_ activity_, String message) {
        activity_.showToast(2131624643);
    }

    public static void runOnError(VideoActivity_ activity_, String msg) {
        // A reported error shows a toast and then closes the activity, so playback does not
        // continue after it.
        activity_.showToast(2131625219);
        activity_.finish();
    }

    // Refreshes the traffic figures once a minute until the activity finishes.
    public static void runRefreshTrafficLoop(VideoActivity_ activity_) {
        // Blocking loop meant for the background thread; it re-checks isFinishing on each pass, so
        // it stops within one sleep period after the activity starts finishing.
        while (!activity_.isFinishing()) {
            Date now = new Date();
            int todayFlow = activity_.getDayFlow(now);
            if (!activity_.previousDayFlowKnown) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(now);
                // Calendar.add rolls back across month and year boundaries, so the first day of a
                // month yields the last day of the month before.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                activity_.previousDayFlow = activity_.getDayFlow(calendar.getTime());
            }
            // The UI update is posted to the main thread through updateRemainingText, since
            // flowText must not be touched from this background thread.
            activity_.updateRemainingText(todayFlow);
            try {
                // 60000 ms is one minute between refreshes; an interrupt ends the loop rather than
                // resuming it.
                Thread.sleep(60000L);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    public static void runUpdateRemainingText(VideoActivity_ activity_, int flow) {
        if (!activity_.isFinishing()) {
            // Skipped once the activity is finishing; the string is formatted with today's flow
            // first and previousDayFlow second, e.g. 120 and 95.
            activity_.flowText.setText(activity_.getString(2131624348, Integer.valueOf(flow), Integer.valueOf(activity_.previousDayFlow)));
        }
    }

    /**
     * Remembers which fragment, if any, started the build, so the result is delivered back to that
     * caller.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<VideoActivity_.IntentBuilder_>
    {

        public android.support.v4.app.Fragment supportFragment_;
        public Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, VideoActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment must be attached to an activity so that getActivity supplies the
            // context for the intent.
            super(fragment.getActivity(), VideoActivity_.class);
            supportFragment_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VideoActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of precedence: support fragment, then framework fragment, then an Activity
            // context; only the first three can receive a result.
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
                        // A context that is not an Activity cannot get a result back, so
                        // requestCode is dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * Each bridge exposes one superclass method to the static run* entry points, which cannot use
     * super themselves.
     */
    private void superSendAlarmCmd() {
        super.sendAlarmCmd();
    }

    private void superChangeChannelAsync(int position) {
        super.changeChannelAsync(position);
    }

    private void superOnChannelResult(String url) {
        super.onChannelResult(url);
    }

    private void superLoadAssociatedDevice() {
        super.loadAssociatedDevice();
    }

    private void superOnShareResult(ServiceResult2 result) {
        super.onShareResult(result);
    }

    private void superFetchChannel2() {
        super.fetchChannel2();
    }

}
