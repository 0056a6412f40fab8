/*
 * Wires TxbLinkListActivity into the AndroidAnnotations runtime. It reads the camera extra from
 * the launching intent and binds the list view once a layout is set. bindCamera is moved onto a
 * background executor and showResult onto the UI thread. onCreate registers this activity for view
 * changes and runs extras and init before the superclass's onCreate. It then sets the layout,
 * whose notification fills listView and calls afterViews, and IntentBuilder_ builds the intent
 * that starts the activity.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.TxbLinkItemClickListener;
import unnamed.TxbLinkTask;

public final class TxbLinkListActivity_ extends com.seldeno.homeca.common.ui.TxbLinkListActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Reaches the superclass's bindCamera directly; calling bindCamera on the activity would hit
     * the override below and queue yet another background task instead of doing the work.
     */
    public static void invokeSuperLoadLinks(TxbLinkListActivity_ activity, CameraInfo txb) {
        activity.superBindCamera(txb);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes registerOnViewChangedListener add this activity to
        // onViewChangedNotifier_; the previous notifier is put back once super.onCreate has run,
        // leaving the global notifier as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        init();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the onViewChanged it fires finds real views, and afterViews
        // runs after init and the superclass's onCreate.
        setContentView(R.layout.activity_open_cloud);
    }

    public final void injectExtras_() {
        // A missing key leaves camera untouched, so an intent without the extra keeps the earlier
        // value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("camera")) {
                camera = ((CameraInfo) extras_.getSerializable("camera"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so camera follows the newest intent handed to the activity.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.form_listview));
        if (listView!= null) {
            // Item clicks are wired only when the layout has form_listview; afterViews runs in
            // either case.
            listView.setOnItemClickListener(new TxbLinkItemClickListener(this));
        }
        afterViews();
    }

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

    public static TxbLinkListActivity_.IntentBuilder_ intent(Context context) {
        return new TxbLinkListActivity_.IntentBuilder_(context);
    }

    @Override
    public void bindCamera(CameraInfo txb) {
        BackgroundExecutor.execute(new TxbLinkTask(this, "", 0, "", txb));
    }

    @Override
    public void showResult(final int code, final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // showResult may be called from the background task; the superclass body is posted
                // to the UI thread with no delay.
                TxbLinkListActivity_.super.showResult(code, msg);
            }
        }
        , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TxbLinkListActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, TxbLinkListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result; any other context starts the activity
            // plainly and requestCode has no effect.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public TxbLinkListActivity_.IntentBuilder_ camera(CameraInfo camera) {
            this.intent.putExtra("camera", camera);
            return this;
        }
    }

    private void superBindCamera(CameraInfo txb) {
        super.bindCamera(txb);
    }
}
