/*
 * Extends AddDeviceActivity and binds its device form: the DDNS input, CRM number and name,
 * channel, serial field, scan and confirm buttons and the CRM layout. It wires their clicks to the
 * activity's handlers and then calls afterViews. In onCreate it registers for the
 * "com.homeca.location" broadcast and hands each one to onLocationReceived; onDestroy unregisters
 * it. Each setContentView overload fires the view-changed notification, so views are bound
 * whenever a layout is set. IntentBuilder_ starts this screen from a context or a support
 * fragment, and the result goes back to whichever started it.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import unnamed.AddDeviceClickListener;

public final class AddDeviceActivity_
    extends AddDeviceActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final IntentFilter locationFilter_ = new IntentFilter();
    /**
     * Forwards each location broadcast to onLocationReceived on the main thread, as the framework
     * calls onReceive there.
     */
    public final BroadcastReceiver locationReceiver_ = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            AddDeviceActivity_.this.onLocationReceived(intent);
        }
    }
    ;

    /**
     * Runs before super.onCreate, so init() and the receiver are in place before
     * AddDeviceActivity's own onCreate body and before any layout is set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        init();
        locationFilter_.addAction("com.homeca.location");
        registerReceiver(locationReceiver_, locationFilter_);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier stays swapped in for all of onCreate, so the registration in init_ lands on
        // this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver in init_, which runs in every onCreate; unregistering a
        // receiver that was never registered would throw.
        unregisterReceiver(locationReceiver_);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Setting a layout by any overload binds the fields again through onViewChanged.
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
        ddnsInput = hasViews.internalFindViewById(R.id.ddnsInput);
        crmNoText = hasViews.internalFindViewById(R.id.crmNoText);
        channelText = hasViews.internalFindViewById(R.id.channelText);
        serialEdit = hasViews.internalFindViewById(R.id.serialEdit);
        scanButton = hasViews.internalFindViewById(R.id.scanButton);
        confirmButton = hasViews.internalFindViewById(R.id.confirmButton);
        crmNameText = hasViews.internalFindViewById(R.id.crmNameText);
        crmLayout = hasViews.internalFindViewById(R.id.crmLayout);
        // Each listener is set only when its view exists in the layout, so a layout without one of
        // them does not fail here.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new AddDeviceClickListener(this));
        }
        if (scanButton != null) {
            scanButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddDeviceActivity_.this.onScanQrClick();
                }
            }
            );
        }
        if (crmNoText != null) {
            crmNoText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddDeviceActivity_.this.onCrmSelectClick();
                }
            }
            );
        }
        if (channelText != null) {
            channelText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddDeviceActivity_.this.onChannelPickClick();
                }
            }
            );
        }
        // Called last, so afterViews sees all the fields bound and the listeners set.
        afterViews();
    }

    public static AddDeviceActivity_.IntentBuilder_ intent(Context context) {
        return new AddDeviceActivity_.IntentBuilder_(context);
    }

    public static AddDeviceActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new AddDeviceActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddDeviceActivity_.IntentBuilder_>
    {

        public Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, AddDeviceActivity_.class);
        }

        /**
         * The fragment's activity serves as the context, so the fragment should be attached when
         * the builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddDeviceActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start sends the result to the fragment's onActivityResult, and an
            // Activity context sends it to that activity. A plain context cannot receive a result,
            // so requestCode is dropped there.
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
