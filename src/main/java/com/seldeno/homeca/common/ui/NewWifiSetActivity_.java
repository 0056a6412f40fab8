/*
 * Extends NewWifiSetActivity with view binding and click wiring. onCreate registers the activity
 * with its own notifier and calls initNetworkInfo before the base onCreate runs, then sets the
 * Wi-Fi setup layout. Each setContentView overload fires the notifier, so onViewChanged looks up
 * the ten views by id, attaches the two click listeners and calls afterViews. The nested intent
 * builder starts the activity from a context, a support fragment or a framework fragment.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.NewWifiSetClickListener;
import unnamed.WifiSetClickListener;

public final class NewWifiSetActivity_
    extends NewWifiSetActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onCreate makes it current while init_ registers this activity, and
     * setContentView fires it.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class for BeanHolder; getBean returns null for a class never put, and a later
     * putBean replaces the earlier bean.
     */
    public final Map<Class<?>, Object> initializedBeans_ = new HashMap<Class<?> , Object>();

    public NewWifiSetActivity_() {
        super();
    }

    /**
     * The three builders differ only in how startForResult launches the activity.
     */
    public static NewWifiSetActivity_.WifiSetIntentBuilder intent(Context context) {
        return new NewWifiSetActivity_.WifiSetIntentBuilder(context);
    }

    public static NewWifiSetActivity_.WifiSetIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new NewWifiSetActivity_.WifiSetIntentBuilder(supportFragment);
    }

    public static NewWifiSetActivity_.WifiSetIntentBuilder intent(Fragment fragment) {
        return new NewWifiSetActivity_.WifiSetIntentBuilder(fragment);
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
     * Runs while this activity's notifier is current, so the listener registration lands on it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initNetworkInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to wrap init_ so that the registration attaches to this activity's
        // notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so the views are bound only once this layout is set.
        setContentView(R.layout.activity_wifi_set);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current layout leaves its field null.
        nextButton = ((Button) hasViews.internalFindViewById(R.id.nextButton));
        introImage = ((ImageView) hasViews.internalFindViewById(R.id.intro_image));
        ssidText = ((TextView) hasViews.internalFindViewById(R.id.ssid_text));
        passwordEdit = ((EditText) hasViews.internalFindViewById(R.id.password));
        stepTwoLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.step_two_layout));
        stepThreeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.step_three_layout));
        linkText = ((TextView) hasViews.internalFindViewById(R.id.link_text));
        securityText = ((TextView) hasViews.internalFindViewById(R.id.security_text));
        qrImage = ((ImageView) hasViews.internalFindViewById(R.id.qr_code_image));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.title_text));
        // Listeners are attached only to views that were found, so a layout without these ids does
        // not throw here.
        if (securityText != null) {
            securityText.setOnClickListener(new NewWifiSetClickListener(this));
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(new WifiSetClickListener(this));
        }
        // Runs last, after every field above is assigned.
        afterViews();
    }

    /**
     * All three overloads notify after the content is set, so onViewChanged runs whichever
     * overload is used.
     */
    @Override
    public void setContentView(int layoutResID) {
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
        // Searches the activity's window, so the result is null before any content is set.
        return ((T) findViewById(id));
    }

    public static class WifiSetIntentBuilder
        extends ActivityIntentBuilder<NewWifiSetActivity_.WifiSetIntentBuilder>
    {

        /**
         * The matching constructor sets at most one of these; with both null, the context starts
         * the activity.
         */
        public android.support.v4.app.Fragment supportFragment;
        public Fragment fragment;

        public WifiSetIntentBuilder(Context context) {
            super(context, NewWifiSetActivity_.class);
        }

        public WifiSetIntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment is kept so that the
            // result goes to it.
            super(fragment.getActivity(), NewWifiSetActivity_.class);
            supportFragment = fragment;
        }

        public WifiSetIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), NewWifiSetActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then framework fragment, then an Activity context; a
            // plain Context falls back to startActivity, which ignores requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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

}
