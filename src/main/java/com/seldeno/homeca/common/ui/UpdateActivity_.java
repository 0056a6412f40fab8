/*
 * A subclass that connects UpdateActivity's annotated members to the Android lifecycle and to
 * threads. onCreate reads the cameraInfo extra, and setContentView then notifies onViewChanged,
 * which binds the views, attaches the click listener and calls afterViews. Each background method
 * is overridden to submit a task to BackgroundExecutor, and each UI-thread method to post a
 * runnable through UiThreadExecutor. Static methods hold the work for an explicit instance. The
 * nested builder creates the intent that starts this class and carries the cameraInfo extra.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.R;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.services.UpdateService;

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

import unnamed.SoftFetchTask;
import unnamed.SoftResultRunnable;
import unnamed.UpdateClickListener;
import unnamed.UpdateDeviceRunnable;
import unnamed.UpdateStatusFetchTask;
import unnamed.UpdateStartTask;
import unnamed.UpdateStatusResultRunnable;

public final class UpdateActivity_
    extends UpdateActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds beans keyed by class. getBean returns null for a class that was never put, and its
     * cast is unchecked.
     */
    public final Map<Class<?> , Object> beanMap_ = new HashMap<>();

    @Override
    public <T >T getBean(Class<T> beanClass) {
        return((T) beanMap_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beanMap_.put(beanClass, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier while super.onCreate runs, so the listener registered
        // next is attached to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the layout is set because onViewChanged calls afterViews, which
        // starts the check that reads cameraInfo.
        loadCameraInfoExtra();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, and through it afterViews.
        setContentView(2131361833);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after the delegate has set the view, so the fields bind to
        // the new view hierarchy.
        getDelegate().setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent replaces cameraInfo only when it carries the extra; otherwise the old value
        // stays.
        super.setIntent(newIntent);
        loadCameraInfoExtra();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The title view uses the support library's R, while the others use numeric ids. Any view
        // missing from the layout leaves its field null.
        titleView = hasViews.internalFindViewById(R.id.title);
        messageView = hasViews.internalFindViewById(2131231438);
        progressBar = hasViews.internalFindViewById(2131231300);
        actionButton = hasViews.internalFindViewById(2131230820);
        iconView = hasViews.internalFindViewById(2131231121);
        // The click listener is attached only when the layout contains the button.
        if (actionButton!= null) {
            actionButton.setOnClickListener(new UpdateClickListener(this));
        }
        // Called last so that refreshView sees every bound field.
        afterViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return((T) findViewById(id));
    }

    public static UpdateActivity_.UpdateActivityIntentBuilder intent(Context context) {
        return new UpdateActivity_.UpdateActivityIntentBuilder(context);
    }

    public static UpdateActivity_.UpdateActivityIntentBuilder intent(Fragment fragment) {
        return new UpdateActivity_.UpdateActivityIntentBuilder(fragment);
    }

    public static UpdateActivity_.UpdateActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new UpdateActivity_.UpdateActivityIntentBuilder(supportFragment);
    }

    /**
     * Missing extras or a missing key leave cameraInfo unchanged, so it stays null on the first
     * load.
     */
    public final void loadCameraInfoExtra() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("cameraInfo")) {
                cameraInfo = (CameraInfo) extras_.getSerializable("cameraInfo");
            }
        }
    }

    @Override
    public void fetchDeviceSoft() {
        // Returns immediately. The result later reaches the UI through the onDeviceSoftResult
        // override.
        BackgroundExecutor.execute(new SoftFetchTask(this, "", 0L, ""));
    }

    // Runs the work of UpdateActivity.fetchDeviceSoft on the background thread
    public static void fetchDeviceSoftTask(UpdateActivity_ server) {
        // Calls the overridden onDeviceSoftResult, which posts the result to the UI thread instead
        // of handling it on this background thread.
        server.onDeviceSoftResult(UpdateService.getDeviceSoft(server.cameraInfo.getPureCamerain()));
    }

    @Override
    public void onDeviceSoftResult(UpdateService.ResultGetDeviceSoft resultGetDeviceSoft) {
        UiThreadExecutor.runTask("", new SoftResultRunnable(this, resultGetDeviceSoft), 0L);
    }

    // Runs the work of UpdateActivity.onDeviceSoftResult on the UI thread
    public static void onDeviceSoftResultTask(UpdateActivity_ server, UpdateService.ResultGetDeviceSoft resultGetDeviceSoft) {
        // Repeats UpdateActivity.onDeviceSoftResult as one else-if chain with the same outcomes,
        // so any change to the mapping must be made in both places.
        server.dismissProgress();
        if (resultGetDeviceSoft.getResult() != 1) {
            server.status = UpdateStatus.CheckUpdateFailed;
        } else if (TextUtils.isEmpty(resultGetDeviceSoft.getVersion())) {
            server.status = UpdateStatus.DeviceOffline;
        } else if (TextUtils.isEmpty(resultGetDeviceSoft.getUpdateVersion())) {
            server.status = UpdateStatus.AlreadyLatest;
            server.latestVersion = resultGetDeviceSoft.getVersion();
        } else if ("1".equals(resultGetDeviceSoft.getIsUpdate())) {
            server.status = UpdateStatus.NeedUpdate;
            server.latestVersion = resultGetDeviceSoft.getVersion();
            server.updateVersion = resultGetDeviceSoft.getUpdateVersion();
        } else {
            server.status = UpdateStatus.AlreadyLatest;
            server.latestVersion = resultGetDeviceSoft.getVersion();
        }
        server.refreshView();
    }

    @Override
    public void fetchUpdateStatus() {
        BackgroundExecutor.execute(new UpdateStatusFetchTask(this, "", 0L, ""));
    }

    // Runs the work of UpdateActivity.fetchUpdateStatus on the background thread
    public static void fetchUpdateStatusTask(UpdateActivity_ server) {
        server.onUpdateStatusResult(UpdateService.getDeviceUpdateStatus(server.cameraInfo.getPureCamerain()));
    }

    @Override
    public void onUpdateStatusResult(UpdateService.ResultGetDeviceUpdateStatus resultGetDeviceUpdateStatus) {
        UiThreadExecutor.runTask("", new UpdateStatusResultRunnable(this, resultGetDeviceUpdateStatus), 0L);
    }

    // Runs the work of UpdateActivity.onUpdateStatusResult on the UI thread
    public static void onUpdateStatusResultTask(UpdateActivity_ server, UpdateService.ResultGetDeviceUpdateStatus resultGetDeviceUpdateStatus) {
        // Goes through superOnUpdateStatusResult to reach the parent's method body. Calling
        // server.onUpdateStatusResult would hit this class's override and post the result again
        // instead of handling it.
        server.superOnUpdateStatusResult(resultGetDeviceUpdateStatus);
    }

    @Override
    public void startDeviceUpdate() {
        BackgroundExecutor.execute(new UpdateStartTask(this, "", 0L, ""));
    }

    // Runs the work of UpdateActivity.startDeviceUpdate on the background thread
    public static void startDeviceUpdateTask(UpdateActivity_ server) {
        server.onSetUpdateResult(UpdateService.setDeviceUpdate(server.cameraInfo.getPureCamerain()));
    }

    @Override
    public void onSetUpdateResult(UpdateService.ResultSetDeviceUpdate resultSetDeviceUpdate) {
        UiThreadExecutor.runTask("", new UpdateDeviceRunnable(this, resultSetDeviceUpdate), 0L);
    }

    // Runs the work of UpdateActivity.onSetUpdateResult on the UI thread
    public static void onSetUpdateResultTask(UpdateActivity_ server, UpdateService.ResultSetDeviceUpdate resultSetDeviceUpdate) {
        // Repeats UpdateActivity.onSetUpdateResult, so both copies must change together.
        server.dismissProgress();
        if (resultSetDeviceUpdate.getResult() != 1) {
            server.status = UpdateStatus.ReqUpdateFailed;
        } else {
            server.status = UpdateStatus.Updating;
        }
        server.refreshView();
    }

    /**
     * Builds the intent that starts UpdateActivity_. When given a fragment, it keeps it so the
     * result goes back to that fragment.
     */
    public static class UpdateActivityIntentBuilder
        extends ActivityIntentBuilder<UpdateActivity_.UpdateActivityIntentBuilder>
    {

        public Fragment fragment_;
        public android.support.v4.app.Fragment fragmentSupport_;

        public UpdateActivityIntentBuilder(Context context) {
            super(context, UpdateActivity_.class);
        }

        public UpdateActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), UpdateActivity_.class);
            fragment_ = fragment;
        }

        public UpdateActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UpdateActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Adds the camera info extra to the Intent
         */
        public UpdateActivity_.UpdateActivityIntentBuilder cameraInfo(CameraInfo cameraInfo) {
            // Stored under "cameraInfo", the same key that loadCameraInfoExtra reads back with
            // getSerializable.
            this.intent.putExtra("cameraInfo", cameraInfo);
            return this;
        }

        /**
         * Starts from a support fragment first (which ignores lastOptions), then from a framework
         * fragment, then from an Activity context through ActivityCompat. Any other context can
         * only call startActivity, so requestCode is not used in that case.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * A private bridge to the parent's onUpdateStatusResult that lets the static task bypass this
     * class's thread-posting override.
     */
    private void superOnUpdateStatusResult(UpdateService.ResultGetDeviceUpdateStatus resultGetDeviceUpdateStatus) {
        super.onUpdateStatusResult(resultGetDeviceUpdateStatus);
    }

}
