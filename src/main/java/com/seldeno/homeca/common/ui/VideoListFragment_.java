/*
 * Subclass of VideoListFragment that wires it into the fragment lifecycle and moves its work
 * between threads. onCreate registers a broadcast receiver on the host activity, which onDestroy
 * removes again. onCreateView keeps the root view for lookups, onViewCreated notifies
 * viewNotifier_ once that view exists, and onDestroyView drops it. Work methods hand tasks to
 * BackgroundExecutor or runnables to UiThreadExecutor, which return through static run* entry
 * points and private super* bridges to the superclass bodies.
 */
package com.seldeno.homeca.common.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.services.ServiceResult;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.CheckUpdateTask;
import unnamed.FinishRefreshRunnable;
import unnamed.OnShareConfigResultRunnable;
import unnamed.ReadShareConfigTask;
import unnamed.RefreshSmokeTask;
import unnamed.ShowShareResultRunnable;
import unnamed.VideoListReceiver;

public final class VideoListFragment_
        extends VideoListFragment
        implements BeanHolder, HasViews
{

    public final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();
    public final IntentFilter intentFilter = new IntentFilter();
    /**
     * Registered on the host activity rather than the fragment, so it lives from onCreate to
     * onDestroy, longer than the fragment's view.
     */
    public final BroadcastReceiver receiver2 = new unnamed.VideoListReceiver(this);
    public View rootView_;
    public final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        this.getActivity().getResources().getStringArray(2130837526);
        this.intentFilter.addAction("com.seldeno.homca.Filter");
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, and getActivity must be non-null here because the
        // registration goes through it.
        this.getActivity().registerReceiver(this.receiver2, this.intentFilter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroy() {
        this.getActivity().unregisterReceiver(this.receiver2);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so internalFindViewById can search this view; it is null before onCreateView and
        // after onDestroyView.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        return rootView_;
    }

    @SuppressWarnings(value = {
            "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        View view = rootView_;
        // Lookups made while no view exists return null instead of throwing.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after super.onViewCreated, when rootView_ is already set, so listeners can find
        // views through internalFindViewById.
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView so later lookups see no view rather than a detached
        // one.
        rootView_ = null;
    }

    @SuppressWarnings(value = {
            "unchecked"
    })
    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast from the bean map; returns null for a class that was never put.
        return ((T) beans_ .get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    public void checkUpdate() {
        BackgroundExecutor.execute(new CheckUpdateTask(this, "", 0, ""));
    }

    @Override
    public void completeRefresh() {
        // Posted with a 200 ms delay, so the list's refresh indicator is closed shortly after this
        // call, on the main thread.
        UiThreadExecutor.runTask("", new FinishRefreshRunnable(VideoListFragment_.this), 200);
    }

    public void onShareConfigResult(final ServiceResult result, final CameraInfo ci, final int position) {
        UiThreadExecutor.runTask("", new OnShareConfigResultRunnable(VideoListFragment_.this, result, ci, position), 0);
    }

    public void readShareConfig(final CameraInfo ci, final int position) {
        BackgroundExecutor.execute(new ReadShareConfigTask(this, "", 0, "", ci, position));
    }

    public void refreshSmoke() {
        BackgroundExecutor.execute(new RefreshSmokeTask(this, "", 0, ""));
    }

    public void showShareResult(final String shareId) {
        UiThreadExecutor.runTask("", new ShowShareResultRunnable(VideoListFragment_.this, shareId), 0);
    }

    // Entry points invoked by the background tasks and UI runnables above.

    public static void runOnShareConfigResult(VideoListFragment_ fragment_, ServiceResult result, CameraInfo ci, int position) {
        // Static entry points let tasks and runnables reach the superclass bodies through the
        // private bridges, skipping the overrides that would only queue the work again.
        fragment_.superOnShareConfigResult(result, ci, position);
    }

    public static void runRefreshSmoke(VideoListFragment_ fragment_) {
        fragment_.superRefreshSmoke();
    }

    public static void runCheckUpdate(VideoListFragment_ fragment_) {
        fragment_.superCheckUpdate();
    }

    public static void runReadShareConfig(VideoListFragment_ fragment_, CameraInfo ci, int position) {
        fragment_.superReadShareConfig(ci, position);
    }

    public static void runFinishRefresh(VideoListFragment_ fragment_) {
        // Runs on the main thread from FinishRefreshRunnable and ends the pull-to-refresh state of
        // listView.
        fragment_.listView.onRefreshComplete();
    }

    public static void runShowShareResult(VideoListFragment_ fragment_, String shareId) {
        fragment_.getBaseActivity().dismissProgress();
        // Only the exact string "1" opens the dialog; any other value, null included, shows a
        // toast, and the progress dialog is dismissed in both cases.
        if ("1".equals(shareId)) {
            SimpleDialogFragment.createBuilder(fragment_.getContext(), fragment_.getFragmentManagerAuto())
                    .setTitle(2131625085).setMessage(2131624469).setPositiveButtonText(2131624352).show();
        } else {
            fragment_.getBaseActivity().showToast(2131624642);
        }
    }

    public static VideoListFragment_.Builder builder() {
        return new VideoListFragment_.Builder();
    }

    public static class Builder
            extends FragmentBuilder<VideoListFragment_.Builder, VideoListFragment>
    {


        @Override
        public VideoListFragment build() {
            // Builds the subclass so that the lifecycle wiring above applies, with the arguments
            // collected by FragmentBuilder.
            VideoListFragment_ fragment_ = new VideoListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    /**
     * Each bridge calls one superclass method, which the static entry points cannot reach through
     * super.
     */
    private void superOnShareConfigResult(ServiceResult result, CameraInfo ci, int position) {
        super.onShareConfigResult(result, ci, position);
    }

    private void superRefreshSmoke() {
        super.refreshSmoke();
    }

    private void superCheckUpdate() {
        super.checkUpdate();
    }

    private void superReadShareConfig(CameraInfo ci, int position) {
        super.readShareConfig(ci, position);
    }

}
