/*
 * Help service whose help action opens a screen for calling a fixed hotline. The number set in the
 * constructor reaches HelpActivity as the "hotLine" extra. One button dials it and closes the
 * screen; the other only closes it.
 */
package com.seldeno.homeca.common.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.seldeno.homeca.common.ui.BaseActivity;

import unnamed.HelpServiceCommon;
import unnamed.TextHelper;

public class HelpService1200 extends HelpServiceCommon {
    /**
     * Replaces the hotLine inherited from HelpServiceCommon; doHelp reads it each time it runs.
     */
    public HelpService1200() {
        this.hotLine = "8005550100";
    }

    @Override
    public void doHelp(Context context) {
        context.startActivity(new Intent(context,
                HelpActivity.class).putExtra("hotLine", hotLine));
    }

    public static class HelpActivity extends BaseActivity implements View.OnClickListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(2131361890);
            ActionBar toolbar = getSupportActionBar();
            toolbar.setTitle(getString(2131624640));
            findViewById(2131230851).setOnClickListener(this);
            findViewById(2131230816).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case 2131230851:
                    // The number is the hotline of the help service that opened this screen.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse(TextHelper.newStringBuilder(
                                    "tel:").append(getIntent()
                                    .getStringExtra("hotLine"))
                                    .toString()));
                    try {
                        // ACTION_CALL needs the CALL_PHONE permission. Without it startActivity
                        // throws SecurityException, and the same intent is retried as ACTION_DIAL,
                        // which opens the dialer with the number filled in but not called. The
                        // screen finishes in both cases.
                        startActivity(intent);
                    } catch (SecurityException e) {
                        startActivity(intent.setAction(Intent.ACTION_DIAL));
                    }
                    finish();
                    break;
                case 2131230816:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
