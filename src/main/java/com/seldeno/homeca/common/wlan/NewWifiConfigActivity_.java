/*
 * Wraps NewWifiConfigActivity with the AndroidAnnotations runtime: it reads the cameraInfo extra,
 * listens for Wi-Fi state broadcasts while alive, binds views and click listeners once a layout is
 * set, and routes activity results and thread hops. onCreate makes this activity's notifier
 * current while it registers itself, then each setContentView override fires that notifier, so
 * onViewChanged looks up views, attaches listeners and runs afterViews. fetchDeviceInfo queues
 * work on BackgroundExecutor; showDeviceConfig posts to the UI thread, and applyDeviceConfig
 * writes a ConfigResult into cameraInfo and the SSID text. IntentBuilder starts this activity with
 * a cameraInfo extra, sending results to a fragment when built from one.
 */
package com.seldeno.homeca.common.wlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldeno.homeca.common.bean.CameraInfo;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.ConfigResult;
import unnamed.WifiStateReceiver;
import unnamed.WifiConfigClickListener;
import unnamed.QrScanClickListener;
import unnamed.SendWifiClickListener;
import unnamed.FourthButtonClickListener;
import unnamed.FifthButtonClickListener;
import unnamed.DeviceInfoUiTask;
import unnamed.DeviceInfoFetchTask;

public final class NewWifiConfigActivity_
        extends NewWifiConfigActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Receives the listener registration in onCreate; setContentView fires it so onViewChanged
     * runs once the layout exists.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One bean per class: a later putBean replaces the earlier one, and an unknown class gives
     * null.
     */
    public final Map<Class<?>, Object> BEANS = new HashMap<Class<?>, Object>();
    public final IntentFilter wifiIntentFilter = new IntentFilter();
    /**
     * Registered in onCreate and unregistered in onDestroy; the calls must stay paired, since
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    public final BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);

    // Runs the original fetchDeviceInfo body; used by the background task.
    public static void runSuperFetchDeviceInfo(NewWifiConfigActivity_ activity) {
        // Goes through the private helper because only the instance can call
        // super.fetchDeviceInfo; calling activity.fetchDeviceInfo here would queue another
        // background task instead.
        activity.callSuperFetchDeviceInfo();
    }

    public static NewWifiConfigActivity_.IntentBuilder intent(Context context) {
        return new NewWifiConfigActivity_.IntentBuilder(context);
    }

    public static NewWifiConfigActivity_.IntentBuilder intent(Fragment fragment) {
        return new NewWifiConfigActivity_.IntentBuilder(fragment);
    }

    public static NewWifiConfigActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new NewWifiConfigActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast: a value of the wrong type fails with ClassCastException only at the
        // caller's assignment.
        return ((T) BEANS.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        BEANS.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public final void loadCameraInfo() {
        // Runs from onCreate and again from setIntent; an intent without the extra leaves the
        // previous cameraInfo unchanged.
        final Bundle extras = getIntent().getExtras();
        if ((extras != null) && extras.containsKey("cameraInfo")) {
            this.cameraInfo = ((CameraInfo) extras.getSerializable("cameraInfo"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1, 2 and 3 go to the connect, Wi-Fi select and QR scan handlers; any other
        // code only reaches super.
        switch (requestCode) {
            case (2): {
                this.onWifiSelectResult(resultCode, data);
                break;
            }
            case (3): {
                this.onQrScanResult(resultCode, data);
                break;
            }
            case (1): {
                this.onConnectResult(resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept and put back at the end, so the current-notifier swap
        // lasts only for this onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras and the Wi-Fi manager are set up before super.onCreate, so cameraInfo is ready
        // when the layout is bound and afterViews runs.
        loadCameraInfo();
        wifiIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
        wifiIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        wifiIntentFilter.addAction("android.net.wifi.NETWORK_IDS_CHANGED");
        this.initWifiManager();
        registerReceiver(wifiStateReceiver, wifiIntentFilter);
        // Registration happens above because a setContentView call made during super.onCreate
        // immediately fires the notifier.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before super.onDestroy, so no Wi-Fi broadcast reaches a
        // destroyed activity.
        unregisterReceiver(wifiStateReceiver);
        super.onDestroy();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id; only the buttons are null-checked
        // before listeners are attached.
        ListView wlanListView = ((ListView) hasViews.internalFindViewById(2131231195));
        ImageView wlanLogo = ((ImageView) hasViews.internalFindViewById(2131231118));
        TextView scanTxt = ((TextView) hasViews.internalFindViewById(2131231487));
        this.scanButton = ((Button) hasViews.internalFindViewById(2131230824));
        ImageView qrScanLogo = ((ImageView) hasViews.internalFindViewById(2131231119));
        TextView qrScanTxt = ((TextView) hasViews.internalFindViewById(2131231488));
        this.qrScanButton = ((Button) hasViews.internalFindViewById(2131230838));
        this.ssidText = ((TextView) hasViews.internalFindViewById(2131231494));
        ImageView nextLogo = ((ImageView) hasViews.internalFindViewById(2131231120));
        TextView nextTxt = ((TextView) hasViews.internalFindViewById(2131231489));
        this.nextButton = ((Button) hasViews.internalFindViewById(2131230839));
        TextView ssidLabelText = ((TextView) hasViews.internalFindViewById(2131231496));
        this.passwordText = ((TextView) hasViews.internalFindViewById(2131231497));
        TextView retryTxt = ((TextView) hasViews.internalFindViewById(2131231498));
        this.passwordInput = ((EditText) hasViews.internalFindViewById(2131231011));
        this.connectButton = ((Button) hasViews.internalFindViewById(2131230840));
        this.retryButton = ((Button) hasViews.internalFindViewById(2131230841));
        if (scanButton != null) {
            scanButton.setOnClickListener(new WifiConfigClickListener(this));
        }
        if (qrScanButton != null) {
            qrScanButton.setOnClickListener(new QrScanClickListener(this));
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(new SendWifiClickListener(this));
        }
        if (retryButton != null) {
            retryButton.setOnClickListener(new FourthButtonClickListener(this));
        }
        if (connectButton != null) {
            connectButton.setOnClickListener(new FifthButtonClickListener(this));
        }
        // afterViews runs last, after every field and listener is set.
        this.afterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        // Each setContentView call fires onViewChanged again, rebinding fields and listeners and
        // rerunning afterViews.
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
        loadCameraInfo();
    }

    @Override
    public void fetchDeviceInfo() {
        // Returns at once; the superclass body runs later on a BackgroundExecutor thread instead
        // of the caller's.
        BackgroundExecutor.execute(new DeviceInfoFetchTask(this, "", 0L, "fetchDeviceInfo"));
    }

    @Override
    public void showDeviceConfig(ConfigResult configResult) {
        // Posted to the main thread with zero delay, so it may be called from the background
        // thread.
        UiThreadExecutor.runTask("", new DeviceInfoUiTask(this, configResult), 0L);
    }

    // Applies the fetched device data on the UI thread unless the activity is finishing.
    public static void applyDeviceConfig(NewWifiConfigActivity_ activity, ConfigResult configResult) {
        if (!activity.isFinishing()) {
            // The progress dialog is dismissed even when configResult is null, but not once the
            // activity is finishing.
            activity.dismissProgress();
            if (configResult != null) {
                // cameraInfo must be non-null here, as loaded from the intent extra; a null result
                // leaves it and the SSID text untouched.
                activity.cameraInfo.setCamerain(configResult.cameraIn);
                activity.cameraInfo.setCameraserverurl(configResult.serverUrl);
                TextView ssidText = activity.ssidText;
                if (ssidText != null) {
                    ssidText.setText(configResult.cameraIn);
                }
            }
        }
    }

    private void callSuperFetchDeviceInfo() {
        super.fetchDeviceInfo();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<NewWifiConfigActivity_.IntentBuilder> {

        public Fragment fragment;
        public android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, NewWifiConfigActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment must be attached, since its activity becomes the context for the
            // intent.
            super(fragment.getActivity(), NewWifiConfigActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), NewWifiConfigActivity_.class);
            this.fragment = fragment;
        }

        public NewWifiConfigActivity_.IntentBuilder cameraInfo(CameraInfo cameraInfo) {
            this.intent.putExtra("cameraInfo", cameraInfo);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins over a framework fragment, which wins over a bare context,
            // so the result goes to the most specific caller.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is dropped
                    // and the activity is started plainly.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
