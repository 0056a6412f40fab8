/*
 * A subclass that carries out the wiring asked for by ChangeWifiActivity's annotations. In
 * onCreate it installs its own view-change notifier, calls initServices, and registers a
 * WifiChangeReceiver for three Wi-Fi actions. After the base onCreate it sets the layout, and that
 * view change binds wifiList and runs afterViews. onDestroy unregisters that receiver. It also
 * keeps a per-class bean map and provides an IntentBuilder_ that starts the screen from a Context
 * or from either kind of Fragment.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.WifiChangeReceiver;

public final class ChangeWifiActivity_ extends ChangeWifiActivity implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Holds the view-change listeners for this instance. During onCreate it is made the current
	 * notifier, so the registration in init_ lands here.
	 */
	public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	public final IntentFilter receiverFilter = new IntentFilter();

	public final BroadcastReceiver stateReceiver = new WifiChangeReceiver(this);

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getBean(Class<T> beanClass) {
		return (T)beans_.get(beanClass);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters here. The notifier must be current before init_ registers this listener.
		// initServices must create the adapter and WifiHelper before afterViews uses them. The
		// previous notifier is restored after super.onCreate so other objects keep theirs.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		// These strings are the values of the three WifiManager constants named in
		// ChangeWifiActivity's @Receiver annotation.
		receiverFilter.addAction("android.net.wifi.STATE_CHANGE");
		receiverFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		receiverFilter.addAction("android.net.wifi.NETWORK_IDS_CHANGED");
		initServices();
		// Registered before any view exists and unregistered in onDestroy, so this receiver stays
		// active for the activity's whole lifetime.
		registerReceiver(stateReceiver, receiverFilter);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Runs after the notifier is swapped back, but setContentView notifies
		// onViewChangedNotifier_ directly, so onViewChanged still fires.
		setContentView(R.layout.activity_wifichange);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(stateReceiver);
		super.onDestroy();
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		getDelegate().setContentView(layoutResID);
		// Every content-view overload notifies the listeners, so view binding happens whichever
		// overload is used.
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

	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new IntentBuilder_(supportFragment);
	}

	public static IntentBuilder_ intent(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		wifiList = ((ListView) hasViews.internalFindViewById(R.id.wifiList));
		// afterViews runs only after wifiList is found, because it sets the adapter and the item
		// listener on that list.
		afterViews();
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<IntentBuilder_> {

		public android.app.Fragment fragment_;
		public android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, ChangeWifiActivity_.class);
		}

		public IntentBuilder_(android.app.Fragment fragment) {
			super(fragment.getActivity(), ChangeWifiActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), ChangeWifiActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// The support fragment is tried first, then the framework fragment, so the result goes
			// back to the fragment. With a context that is not an Activity, no result can come
			// back and the screen is simply started.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_ != null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
					} else {
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}

	}

}
