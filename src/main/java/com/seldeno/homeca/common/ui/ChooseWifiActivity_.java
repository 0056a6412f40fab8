/*
 * Wraps ChooseWifiActivity with extra injection, click binding, a per-activity bean store and a
 * typed launcher. Before the parent's onCreate it copies the intent extras "fake" and "cameraInfo"
 * into skipConfig and cameraInfo; it then inflates activity_choose_wifi, and the notifier fired by
 * setContentView calls onViewChanged to attach listeners to the next-step and help buttons. The
 * nested builder writes those same two extras, so its key strings and injectExtras_ must stay in
 * step. A later setIntent re-reads the extras.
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

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.CameraInfo;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.ChooseWifiClickListener;
import unnamed.ChooseWifiNextListener;

public final class ChooseWifiActivity_
    extends ChooseWifiActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it collects the listeners registered while it is current and is fired
     * after each setContentView.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class; putting the same class again replaces the earlier bean, and
     * getBean returns null for a class never stored.
     */
    public final Map<Class<?> , Object> initializedBeans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are copied before the parent's onCreate, so skipConfig and cameraInfo are already
        // set when it runs.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        setContentView(R.layout.activity_choose_wifi);
    }

    /**
     * Reads the current intent's extras into fields; a null bundle changes nothing and an absent
     * key leaves its field as it was. A value of another type under either key makes the cast
     * throw ClassCastException.
     */
    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // This key must match the one written by the builder's fake method.
            if (extras_.containsKey("fake")) {
                skipConfig = ((Boolean) extras_.getSerializable("fake"));
            }
            if (extras_.containsKey("cameraInfo")) {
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
        View view_next_step = ((View) hasViews.internalFindViewById(R.id.Button_next_step));
        View view_help_wifi = ((View) hasViews.internalFindViewById(R.id.Button_help_wifi));
        // A layout without either button skips that listener instead of failing.
        if (view_next_step!= null) {
            view_next_step.setOnClickListener(new ChooseWifiNextListener(this));
        }
        if (view_help_wifi!= null) {
            view_help_wifi.setOnClickListener(new ChooseWifiClickListener(this));
        }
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



    @SuppressWarnings("unchecked")
    public static ChooseWifiActivity_.ChooseWifiActivityIntentBuilder_ intent(Context context) {
        return new ChooseWifiActivity_.ChooseWifiActivityIntentBuilder_(context);
    }

    public static ChooseWifiActivity_.ChooseWifiActivityIntentBuilder_ intent(Fragment fragment) {
        return new ChooseWifiActivity_.ChooseWifiActivityIntentBuilder_(fragment);
    }

    public static ChooseWifiActivity_.ChooseWifiActivityIntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ChooseWifiActivity_.ChooseWifiActivityIntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        initializedBeans_.put(beanClass, bean);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T> T getBean(Class<T> beanClass) {
        return ((T) initializedBeans_.get(beanClass));
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads its extras, so the fields follow the newest intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class ChooseWifiActivityIntentBuilder_
        extends ActivityIntentBuilder<ChooseWifiActivity_.ChooseWifiActivityIntentBuilder_>
    {

        public Fragment fragment_;
        public android.support.v4.app.Fragment fragmentSupport_;

        public ChooseWifiActivityIntentBuilder_(Context context) {
            super(context, ChooseWifiActivity_.class);
        }

        public ChooseWifiActivityIntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity supplies the context for the
            // intent.
            super(fragment.getActivity(), ChooseWifiActivity_.class);
            fragment_ = fragment;
        }

        public ChooseWifiActivityIntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChooseWifiActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Stores the flag under the key that injectExtras_ reads into skipConfig.
         */
        public ChooseWifiActivity_.ChooseWifiActivityIntentBuilder_ fake(Boolean fake) {
            return super.extra("fake", fake);
        }

        public ChooseWifiActivity_.ChooseWifiActivityIntentBuilder_ cameraInfo(CameraInfo cameraInfo) {
            return super.extra("cameraInfo", cameraInfo);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then platform fragment, then an Activity
            // context; any other context gets a plain startActivity, so requestCode is unused and
            // no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
