/*
 * Shows the fake_wifi_set_activity layout and hands the connect button's clicks to a
 * WifiSetClickListener built with this activity.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;

import com.ixtevan.sjkd.xk.R;

import unnamed.WifiSetClickListener;

public class FakeWifiSetActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_wifi_set_activity);
        findViewById(R.id.btnWifiSetConnect).setOnClickListener(new WifiSetClickListener(this));
    }
}
