/*
 * Extends ActiveFragment and binds its phone field, code field and get-code button once the
 * fragment's view exists, then calls initViews. It also moves work between threads: the
 * registration-code request and code login run in the background, and hideProgress and
 * onLoginResult always run on the UI thread. The listener is registered in onCreate, and the
 * notification that binds the fields fires from onViewCreated.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtevan.sjkd.xk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.ActiveFragmentClickListener;
import unnamed.FragmentExecutionTask;

public final class ActiveFragment_
    extends ActiveFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root for internalFindViewById. It is null before onCreateView and after onDestroyView, and
     * lookups then return null.
     */
    public View rootView_;
    public final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    public<T extends View > T internalFindViewById(int id) {
        View view = rootView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the static registration below lands on it, then
        // restores the previous one so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and the bound views lets the old view hierarchy be collected while the
        // fragment lives on; the next onViewCreated binds the new views.
        rootView_ = null;
        phoneEdit = null;
        codeEdit = null;
        getCodeButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        phoneEdit = hasViews.internalFindViewById(R.id.phoneEdit);
        codeEdit = hasViews.internalFindViewById(R.id.codeEdit);
        getCodeButton = hasViews.internalFindViewById(R.id.getCodeButton);
        // The layout may lack the button, so the click listener is set only when the button was
        // found.
        if (getCodeButton != null) {
            getCodeButton.setOnClickListener(new ActiveFragmentClickListener(this));
        }
        initViews();
    }

    @Override
    public void requestRegCode(String phone) {
        BackgroundExecutor.execute(new FragmentExecutionTask(this, "", 0L, "", phone));
    }

    /**
     * Static entry to ActiveFragment's own requestRegCode for code outside this class; calling
     * requestRegCode on the fragment would only queue another task.
     */
    public static void executeInBackground(ActiveFragment_ fragment, String phone) {
        fragment.superRequestRegCode(phone);
    }

    private void superRequestRegCode(String phone) {
        super.requestRegCode(phone);
    }

    @Override
    public void loginWithCode() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ActiveFragment_.super.loginWithCode();
                } catch (final Throwable e) {
                    // A failure goes to the default uncaught-exception handler as if thrown on
                    // this worker thread, so it is not silently lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void hideProgress(final boolean success) {
        // Posted to the UI thread with no delay, so the background work above may call it
        // directly.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ActiveFragment_.super.hideProgress(success);
            }
        }
        , 0L);
    }

    @Override
    public void onLoginResult(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ActiveFragment_.super.onLoginResult(success);
            }
        }
        , 0L);
    }
}
