/*
 * Subclass of XiaoyuManagerActivity that fills in its device and account from intent extras, binds
 * its views and listeners once the layout is set, and keeps a broadcast receiver registered while
 * the activity lives. onCreate reads the extras, runs initData, registers the receiver, calls the
 * parent, and only then sets the layout. Setting the layout fires the notifier, which calls
 * onViewChanged to look up views, attach listeners and run afterViews. ManagerIntentBuilder puts
 * the same two extras under the keys that injectExtras_ reads, so those key strings must stay in
 * step.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.homeca.common.bean.XiaoyuAcc;
import com.seldeno.homeca.common.bean.XiaoyuDevice;
import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.ManagerCheckedListener;
import unnamed.ManagerReceiver;
import unnamed.XiaoyuManagerClickListener;

public final class XiaoyuManagerActivity_
        extends XiaoyuManagerActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Fired by each setContentView overload, so onViewChanged runs after every layout change, not
     * only the first.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for BeanHolder; getBean returns null for a class that was never put.
     */
    public final Map<Class<?> ,Object> beans = new HashMap<Class<?> ,Object>();
    /**
     * Gets its single action in onCreate before the receiver is registered, so the receiver only
     * hears broadcasts with that action.
     */
    public final IntentFilter intentFilter = new IntentFilter();
    public final BroadcastReceiver receiver = new ManagerReceiver(this);

    @Override
    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast: a bean put under one class and read as another fails at the caller with
        // ClassCastException, not here.
        return((T) beans.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans.put(clazz, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one while setup runs, so listeners
        // registered during super.onCreate attach to it; the previous notifier is restored right
        // after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before initData so that it already sees the device and account from the
        // launching intent.
        injectExtras_();
        intentFilter.addAction("com.seldeno.homca.xiaoyu");
        initData();
        // Paired with unregisterReceiver in onDestroy, so the receiver is registered for the same
        // span as the activity.
        registerReceiver(receiver, intentFilter);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last makes onViewChanged, and with it afterViews, run after initData
        // and super.onCreate.
        setContentView(R.layout.activity_xiaoyu_manager);
    }

    /**
     * Copies an extra only when its key is present, so a missing key or a null bundle leaves the
     * field's current value untouched.
     */
    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("xiaoyuDevice")) {
                this.device = extras_.getParcelable("xiaoyuDevice");
            }
            if (extras_.containsKey("xiaoyuAcc")) {
                this.account = extras_.getParcelable("xiaoyuAcc");
            }
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so device and account follow the new intent; any field whose key is
        // absent keeps its old value.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null if the layout lacks that id; listeners are attached only to
        // views that were found.
        nameView = hasViews.internalFindViewById(R.id.name_text_view);
        actionButton = hasViews.internalFindViewById(R.id.action_button);
        switchView = hasViews.internalFindViewById(R.id.control_switch);
        if (actionButton != null) {
            actionButton.setOnClickListener(new XiaoyuManagerClickListener(this));
        }
        if (switchView != null) {
            switchView.setOnCheckedChangeListener(new ManagerCheckedListener(this));
        }
        afterViews();
    }

    @Override
    public<T extends View >T internalFindViewById(int id) {
        return(T) findViewById(id);
    }

    public static XiaoyuManagerActivity_.ManagerIntentBuilder intent(Context context) {
        return new XiaoyuManagerActivity_.ManagerIntentBuilder(context);
    }

    public static XiaoyuManagerActivity_.ManagerIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new XiaoyuManagerActivity_.ManagerIntentBuilder(supportFragment);
    }

    public static XiaoyuManagerActivity_.ManagerIntentBuilder intent(android.app.Fragment fragment) {
        return new XiaoyuManagerActivity_.ManagerIntentBuilder(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 is forwarded to onModifyResult; every other code ends with the
        // parent's handling.
        switch (requestCode) {
            case  3 :
                onModifyResult(resultCode, data);
        }
    }

    public static class ManagerIntentBuilder
            extends ActivityIntentBuilder<XiaoyuManagerActivity_.ManagerIntentBuilder>
    {

        public Fragment fragment;
        public android.support.v4.app.Fragment supportFragment;

        public ManagerIntentBuilder(Context context) {
            super(context, XiaoyuManagerActivity_.class);
        }

        public ManagerIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), XiaoyuManagerActivity_.class);
            this.supportFragment = supportFragment;
        }

        public ManagerIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), XiaoyuManagerActivity_.class);
            this.fragment = fragment;
        }

        public XiaoyuManagerActivity_.ManagerIntentBuilder xiaoyuDevice(XiaoyuDevice device) {
            // The cast picks the Parcelable overload of putExtra, matching the getParcelable call
            // in injectExtras_.
            this.intent.putExtra("xiaoyuDevice", ((Parcelable) device));
            return this;
        }

        public XiaoyuManagerActivity_.ManagerIntentBuilder xiaoyuAcc(XiaoyuAcc account) {
            this.intent.putExtra("xiaoyuAcc", account);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
