/*
 * HaikangWifiSetActivity_ supplies HaikangWifiSetActivity's wiring. It reads the "cameraInfo"
 * extra before the parent's onCreate. After the layout is set, it binds four views and two click
 * handlers, then calls afterViews. Request code 2 results go to onWifiChanged. configDone is
 * queued on the UI thread as a HaikangWifiSetRunnable, which reaches the parent's body through
 * runUiTask. The activity also keeps a per-instance map of beans keyed by class. A nested builder
 * starts this screen from a Context, a platform fragment or a support fragment.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.CameraInfo;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.HaikangWifiSetRunnable;

/**
 * Subclass of HaikangWifiSetActivity that injects the "cameraInfo" extra, binds the views and
 * clicks, runs configDone on the UI thread and builds intents for this class.
 */
public final class HaikangWifiSetActivity_
    extends HaikangWifiSetActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it collects the listeners registered while the parent's onCreate
     * runs.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one object per class; a later putBean for the same class replaces the earlier one.
     */
    public final Map<Class<?> , Object> initializedBeans_ = new HashMap<Class<?> , Object>();

    // Runs the original configDone body; used by HaikangWifiSetRunnable.
    public static void runUiTask(HaikangWifiSetActivity_ activity) {
        activity.callSuperConfigDone();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current for the parent's onCreate; the previous one is
        // restored two steps later.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // cameraInfo is set before the parent's onCreate so the parent already sees it.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // This triggers onViewChanged through the setContentView override, which binds the fields
        // and runs afterViews.
        setContentView(R.layout.activity_haikang_wifi_set);
    }

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "cameraInfo" key, cameraInfo keeps its current value; on a fresh
        // instance that is null.
        if (extras_!= null) {
            if (extras_.containsKey("cameraInfo")) {
                // A value stored under this key that is not a CameraInfo throws ClassCastException
                // here.
                cameraInfo = ((CameraInfo) extras_.getSerializable("cameraInfo"));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null if the layout lacks that id.
        linkText = ((TextView) hasViews.internalFindViewById(R.id.link_text));
        ssidText = ((TextView) hasViews.internalFindViewById(R.id.ssid_text));
        passwordEdit = ((EditText) hasViews.internalFindViewById(R.id.password));
        modeText = ((TextView) hasViews.internalFindViewById(R.id.mode_text));
        View view_start_button = hasViews.internalFindViewById(R.id.start_button);
        // A click listener is attached only to views that exist.
        if (modeText!= null) {
            modeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HaikangWifiSetActivity_.this.modeText();
                }
            });
        }
        if (view_start_button!= null) {
            view_start_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HaikangWifiSetActivity_.this.startButton();
                }
            });
        }
        // afterViews comes last, so all four fields are assigned before it reads them.
        afterViews();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handles the result first. Request code 2 then refreshes the SSID whatever the
        // resultCode, so coming back with Back also re-reads it.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                HaikangWifiSetActivity_.this.onWifiChanged();
                break;
        }
    }

    @Override
    public void configDone() {
        // Queued with no delay, so startButton can call configDone from any thread.
        UiThreadExecutor.runTask("", new HaikangWifiSetRunnable(this), 0L);
    }

    /**
     * A private bridge, because the static runUiTask cannot use super.
     */
    private void callSuperConfigDone() {
        super.configDone();
    }

    public static HaikangWifiSetActivity_.HaikangWifiSetActivityIntentBuilder_ intent(Context context) {
        return new HaikangWifiSetActivity_.HaikangWifiSetActivityIntentBuilder_(context);
    }

    public static HaikangWifiSetActivity_.HaikangWifiSetActivityIntentBuilder_ intent(Fragment fragment) {
        return new HaikangWifiSetActivity_.HaikangWifiSetActivityIntentBuilder_(fragment);
    }

    public static HaikangWifiSetActivity_.HaikangWifiSetActivityIntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new HaikangWifiSetActivity_.HaikangWifiSetActivityIntentBuilder_(fragment);
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        initializedBeans_.put(beanClass, bean);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        // Returns null when no bean of that class was stored; the cast is unchecked.
        return ((T) initializedBeans_.get(beanClass));
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so cameraInfo follows the newest intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class HaikangWifiSetActivityIntentBuilder_
        extends ActivityIntentBuilder<HaikangWifiSetActivity_.HaikangWifiSetActivityIntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on which constructor was used.
         */
        public Fragment fragment_;
        public android.support.v4.app.Fragment fragmentSupport_;

        public HaikangWifiSetActivityIntentBuilder_(Context context) {
            super(context, HaikangWifiSetActivity_.class);
        }

        public HaikangWifiSetActivityIntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached.
            super(fragment.getActivity(), HaikangWifiSetActivity_.class);
            fragment_ = fragment;
        }

        public HaikangWifiSetActivityIntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HaikangWifiSetActivity_.class);
            fragmentSupport_ = fragment;
        }

        public HaikangWifiSetActivity_.HaikangWifiSetActivityIntentBuilder_ cameraInfo(CameraInfo cameraInfo) {
            return super.extra("cameraInfo", cameraInfo);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first match wins: support fragment, platform fragment, Activity context, and
            // otherwise a plain start. For example, with an application Context the screen starts
            // without a result and requestCode is unused.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the plain
                        // start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
