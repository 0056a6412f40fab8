/*
 * Subclass of WeikeActivity that AndroidAnnotations uses to wire the page. It copies the
 * "camerain" extra into the parent's field, binds camerainText once the layout is set, and then
 * calls afterViews, which shows that text. onCreate installs this instance's notifier, registers
 * itself, injects extras and restores the previous notifier before inflating activity_weike. Each
 * setContentView overload then fires onViewChanged. IntentBuilder_ builds the intent that carries
 * the id and starts this activity from a context or a support fragment.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.ixtevan.sjkd.xk.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeikeActivity_
    extends WeikeActivity
    implements HasViews, OnViewChangedListener
{

    public static final String CAMERAIN_EXTRA = "camerain";
    /**
     * Per-instance notifier. Only listeners registered while it is the installed notifier receive
     * its view-changed calls.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier must be installed first so that the registration inside init_ attaches to
        // it. The previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate and before any layout exists, so camerain is
        // already set when afterViews runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating goes through the override below, which notifies listeners. Views are therefore
        // bound and afterViews runs as the last step of onCreate.
        setContentView(R.layout.activity_weike);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows every overload, so any later layout change rebinds camerainText
        // and runs afterViews again.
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
        // Must be assigned before afterViews, which writes to this view.
        camerainText = hasViews.internalFindViewById(R.id.camerainText);
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // The field is overwritten only when the key exists. A missing bundle or key leaves
        // camerain unchanged, which is its default null on a first launch.
        if (extras_ != null && extras_.containsKey(CAMERAIN_EXTRA)) {
            camerain = extras_.getString(CAMERAIN_EXTRA);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps camerain in step with an intent that replaces the launching one.
        injectExtras_();
    }

    public static WeikeActivity_.IntentBuilder_ intent(Context context) {
        return new WeikeActivity_.IntentBuilder_(context);
    }

    public static WeikeActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new WeikeActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WeikeActivity_.IntentBuilder_>
    {

        public Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, WeikeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is taken from the fragment's host activity. The fragment itself is kept
            // so that startForResult can route the result back to it.
            super(fragment.getActivity(), WeikeActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fallback order is fragment first, then an Activity context, then a plain
            // startActivity. In the last case requestCode is dropped and no result can come back.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public WeikeActivity_.IntentBuilder_ camerain(String camerain) {
            // Stores the id under CAMERAIN_EXTRA, the same key that injectExtras_ reads.
            return super.extra(CAMERAIN_EXTRA, camerain);
        }
    }
}
