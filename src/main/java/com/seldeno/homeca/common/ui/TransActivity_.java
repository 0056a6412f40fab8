/*
 * Subclass of TransActivity that binds the surface, the recording indicator and the record and
 * capture buttons, and moves stage updates onto the UI thread. onCreate makes its notifier
 * current, registers and calls loadCameraInfo before super.onCreate, restores the notifier and
 * then sets the layout; that notification binds the views and runs afterViews. onStageChanged may
 * be called from any thread: it posts a TransActivityRunnable, and the static applyValues reaches
 * the base onStageChanged through a private helper that skips the posting override. The intent
 * builder starts the screen from a Context or a support fragment.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.ixtevan.sjkd.xk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.TransActivityRunnable;
import unnamed.TransClickListener;

public final class TransActivity_
    extends TransActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Static entry into the base stage handler, bypassing the override that posts to the UI
     * thread.
     */
    public static void applyValues(TransActivity_ activity, int nStage, int nSuccess) {
        activity.super$onStageChanged(nStage, nSuccess);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // loadCameraInfo runs before super.onCreate and before any view exists.
        loadCameraInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_trans);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the content is set, so views are bound again on every
        // content change.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        surfaceView = hasViews.internalFindViewById(R.id.surfaceView);
        recordingIndicator = hasViews.internalFindViewById(R.id.recordingIndicator);
        View recordButton = hasViews.internalFindViewById(R.id.btn_record);
        View captureButton = hasViews.internalFindViewById(R.id.btn_capture);
        // A button missing from the layout simply gets no listener; the two view fields above are
        // left null in that case.
        if (recordButton != null) {
            recordButton.setOnClickListener(new TransClickListener(this));
        }
        if (captureButton != null) {
            captureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Calls the activity's own capturePicture, not a method of the anonymous
                    // listener.
                    TransActivity_.this.capturePicture();
                }
            }
            );
        }
        afterViews();
    }

    @Override
    public void onStageChanged(int nStage, int nSuccess) {
        // Posted with no delay; the stage and success values are captured in the runnable.
        UiThreadExecutor.runTask("", new TransActivityRunnable(this, nStage, nSuccess), 0L);
    }

    /**
     * Calling onStageChanged here instead of super would post again without end.
     */
    private void super$onStageChanged(int nStage, int nSuccess) {
        super.onStageChanged(nStage, nSuccess);
    }

    public static TransActivity_.IntentBuilder_ intent(Context context) {
        return new TransActivity_.IntentBuilder_(context);
    }

    public static TransActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new TransActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TransActivity_.IntentBuilder_>
    {

        public Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, TransActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's activity, which is null if the fragment is not
            // attached.
            super(fragment.getActivity(), TransActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment comes first so the result returns to it; otherwise an Activity context
            // is used with the options, and any other context starts plainly, dropping
            // requestCode.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
