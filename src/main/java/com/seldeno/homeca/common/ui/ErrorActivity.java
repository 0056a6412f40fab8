/*
 * Shows an error screen with two buttons that share one click handler: OK closes it and starts
 * InitialActivity_ again, while Quit closes it and ends the process with System.exit(0).
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.view.View;

import com.ixtevan.sjkd.xk.R;

public class ErrorActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOk /*2131230817*/:
                finish();
                InitialActivity_.intent(this).start();
                return;
            case R.id.btnQuit /*2131230853*/:
                finish();
                System.exit(0);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_activity);
        // The action bar is hidden so only the layout's buttons are shown.
        getSupportActionBar().hide();
        findViewById(R.id.btnOk).setOnClickListener(this);
        findViewById(R.id.btnQuit).setOnClickListener(this);
    }
}
