/*
 * FeedbackActivity_ moves each step onto the thread it needs. sendFeedback runs the parent's body
 * on a pool thread. handleServiceResult and onFeedbackSuccess are queued on the main thread. The
 * queued result goes through FeedbackMessageTask. The static showResult, together with the private
 * bridge super$handleServiceResult, lets code outside the class run the parent's
 * handleServiceResult body directly, without going through this class's queuing override.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixtevan.sjkd.xk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.FeedbackClickListener;
import unnamed.FeedbackMessageTask;

/**
 * Subclass of FeedbackActivity that binds the text and the submit button, sends in the background
 * and reports on the UI thread.
 */
public final class FeedbackActivity_
    extends FeedbackActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // initServices runs before the parent's onCreate, so the services are ready when the
        // parent sets itself up.
        initServices();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.feedback_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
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
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // feedbackText is null if the layout has no feedbackEdit.
        this.feedbackText = ((EditText) hasViews.internalFindViewById(R.id.feedbackEdit));
        View submit = hasViews.internalFindViewById(R.id.actionButton);
        if (submit != null) {
            // The click listener is handed this activity; it is only attached when actionButton
            // exists.
            submit.setOnClickListener(new FeedbackClickListener(this));
        }
    }

    /**
     * Calling activity.handleServiceResult here would only queue another task. The bridge runs the
     * parent's body itself.
     */
    public static void showResult(FeedbackActivity_ activity, int code, String message) {
        activity.super$handleServiceResult(code, message);
    }

    @Override
    public void handleServiceResult(final int code, final String msg) {
        // May be called from sendFeedback's pool thread; the work is queued on the main thread
        // with no delay.
        UiThreadExecutor.runTask("", new FeedbackMessageTask(this, code, msg), 0L);
    }

    @Override
    public void onFeedbackSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FeedbackActivity_.super.onFeedbackSuccess();
            }
        }, 0L);
    }

    @Override
    public void sendFeedback() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The parent's body runs on the pool thread; any throwable is passed to the
                    // default uncaught-exception handler.
                    FeedbackActivity_.super.sendFeedback();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Needed because a static method such as showResult cannot use super.
     */
    private void super$handleServiceResult(int code, String msg) {
        super.handleServiceResult(code, msg);
    }
}
