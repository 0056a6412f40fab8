/*
 * Extends NewSystemSetFragment with view binding and threading for its settings form. onCreate
 * registers the fragment with its own notifier and calls initState; onCreateView inflates the
 * layout, and onViewCreated fires the notifier, which binds the list view and calls afterViews.
 * fetchPushStatus, togglePush, pushLogout and disableAccount each hand a task to the background
 * executor, while updatePushState, setPushEnabled and onPushError post runnables to the UI thread.
 * The static handle methods apply the results: they dismiss progress, show the outcome and keep
 * pushEnabled and the "push_open" switch in step.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.valratix.quickform.element.QBooleanElement;
import com.valratix.quickform.element.QElement;
import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.SystemSetTask;
import unnamed.PushStateTask;
import unnamed.SaveSettingsTask;
import unnamed.OperationResultRunnable;
import unnamed.PushToggleResultRunnable;
import unnamed.PushStatusResultRunnable;
import unnamed.LoadSettingsTask;

public final class NewSystemSetFragment_
    extends NewSystemSetFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The inflated layout: null before onCreateView and again after onDestroyView.
     */
    public View rootView;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final Map<Class<?>, Object> initializedBeans_ = new HashMap<Class<?> , Object>();

    public NewSystemSetFragment_() {
        super();
    }

    /**
     * The four callSuper methods run the base-class versions directly, bypassing the overrides
     * below that queue background tasks; callSuperDisableAccount2 maps to the base disableAccount.
     */
    public static void callSuperFetchPushStatus(NewSystemSetFragment_ fragment_) {
        fragment_.super$fetchPushStatus();
    }

    public static void callSuperTogglePush(NewSystemSetFragment_ fragment_) {
        fragment_.super$togglePush();
    }

    public static void callSuperDisableAccount2(NewSystemSetFragment_ fragment_) {
        fragment_.super$disableAccount2();
    }

    public static void callSuperPushLogout(NewSystemSetFragment_ fragment_) {
        fragment_.super$pushLogout();
    }

    /**
     * A result of 1 means success: it picks the success message and logs out;
     * any other value shows the failure message only.
     */
    public static void handleOperationResult(NewSystemSetFragment_ target, int result) {
        // A detached or removed fragment has no UI left to update, so late results are dropped.
        if (!target.isDetached() && target.getBaseActivity() != null) {
            // Relies on the base activity null check above.
            target.getBaseActivity().dismissProgress();
            Toast.makeText(target.getActivity(), result == 1 ? 2131624643 : 2131624642, 0).show();
            if (result == 1) {
                target.logoutUser();
            }
        }
    }

    public static void handlePushToggleResult(NewSystemSetFragment_ target, boolean enabled) {
        // Only detachment is checked, because no progress indicator is touched here; the flag is
        // stored even when the form has no "push_open" element.
        if (!target.isDetached()) {
            target.pushEnabled = enabled;
            QElement element = (QBooleanElement) target.settingRoot.elementWithKey("push_open");
            if (element != null) {
                element.setPureValue(enabled);
                element.refreshView();
            }
        }
    }

    public static void handlePushStatusResult(NewSystemSetFragment_ target, boolean enabled) {
        if (!target.isDetached() && target.getBaseActivity() != null) {
            // pushEnabled becomes true when the reported state matches clientPush.isPush():
            // true/true or false/false gives true, and a mismatch gives false.
            target.pushEnabled = enabled == target.clientPush.isPush();
            target.getBaseActivity().dismissProgress();
            QElement element = (QBooleanElement) target.settingRoot.elementWithKey("push_open");
            if (element != null) {
                // The switch shows the computed flag, not the raw argument.
                element.setPureValue(target.pushEnabled);
                element.refreshView();
            }
        }
    }

    /**
     * Builds the generated subclass with any arguments that were set on the builder.
     */
    public static NewSystemSetFragment_.SystemSetFragmentBuilder builder() {
        return new NewSystemSetFragment_.SystemSetFragmentBuilder();
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) initializedBeans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        initializedBeans_.put(clazz, bean);
    }

    /**
     * Runs while this fragment's notifier is current, so the registration attaches to it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initState();
    }

    @Override
    public void fetchPushStatus() {
        // Returns at once; a PushStateTask does the work on the background executor.
        BackgroundExecutor.execute(new PushStateTask(this, "", 0, ""));
    }

    @Override
    public void togglePush() {
        // Returns at once; a SaveSettingsTask does the work on the background executor.
        BackgroundExecutor.execute(new SaveSettingsTask(this, "", 0, ""));
    }

    @Override
    public void pushLogout() {
        // Returns at once; a SystemSetTask does the work on the background executor.
        BackgroundExecutor.execute(new SystemSetTask(this, "", 0, ""));
    }

    @Override
    public void disableAccount() {
        // Returns at once; a LoadSettingsTask does the work on the background executor.
        BackgroundExecutor.execute(new LoadSettingsTask(this, "", 0, ""));
    }

    @Override
    public void updatePushState(final boolean enabled) {
        // Posts a PushStatusResultRunnable carrying the flag to the UI thread with no delay.
        UiThreadExecutor.runTask("", new PushStatusResultRunnable(this, enabled), 0);
    }

    @Override
    public void setPushEnabled(final boolean enabled) {
        // Posts a PushToggleResultRunnable carrying the flag to the UI thread with no delay.
        UiThreadExecutor.runTask("", new PushToggleResultRunnable(this, enabled), 0);
    }

    @Override
    public void onPushError(final int response) {
        // Posts an OperationResultRunnable carrying the response code to the UI thread with no
        // delay.
        UiThreadExecutor.runTask("", new OperationResultRunnable(this, response), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to wrap init_ so that the registration attaches to this fragment's
        // notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null) {
            // With attachToRoot false the view is only returned, and the fragment manager adds it
            // to the container.
            rootView = inflater.inflate(R.layout.activity_open_cloud, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view exists by now, so onViewChanged can look up listView in it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references once the hierarchy is destroyed; internalFindViewById returns
        // null until the next onCreateView.
        rootView = null;
        listView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.form_listview));
        afterViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    public static class SystemSetFragmentBuilder
        extends FragmentBuilder<NewSystemSetFragment_.SystemSetFragmentBuilder, NewSystemSetFragment>
    {


        @Override
        public NewSystemSetFragment build() {
            // The generated subclass is instantiated rather than the base, so the overrides above
            // apply.
            NewSystemSetFragment_ fragment_ = new NewSystemSetFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    private void super$fetchPushStatus() {
        super.fetchPushStatus();
    }

    private void super$togglePush() {
        super.togglePush();
    }

    private void super$disableAccount2() {
        super.disableAccount();
    }

    private void super$pushLogout() {
        super.pushLogout();
    }

}
