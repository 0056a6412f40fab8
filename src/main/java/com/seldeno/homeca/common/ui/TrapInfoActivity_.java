/*
 * Subclass of TrapInfoActivity that reads a device id and a date from the intent, binds the list,
 * the date text and the date-picker button, handles previous-day and next-day menu items and
 * splits loading across threads. onCreate fills signTypes, reads the extras and calls init, all
 * before super.onCreate, and then sets the layout so that onViewChanged binds the views and runs
 * afterViews. loadTraps runs the base load on BackgroundExecutor under the serial "queryTrap", and
 * onTrapsLoaded posts the base handler back to the UI thread with the result and generation
 * unchanged. The intent builder sets the camerain and date extras and starts the screen from a
 * Context or a support fragment.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.homeca.common.bean.TrapInfo;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.ixtevan.sjkd.xk.R;

import java.util.Date;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrapInfoActivity_
    extends TrapInfoActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // signTypes, the extras and init are all set up before super.onCreate, so the base
        // onCreate sees them.
        signTypes = getResources().getStringArray(2130837529);
        injectExtras_();
        init();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the views are bound and afterViews runs after init and the
        // base onCreate.
        setContentView(2131361831);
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

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each key is read only when present; the camerain extra is stored in deviceId, and a
            // missing key keeps that field's earlier value.
            if (extras_.containsKey("camerain")) {
                deviceId = extras_.getString("camerain");
            }
            if (extras_.containsKey("date")) {
                // The value must be a Date, or this cast throws; it is written by the builder's
                // date method.
                selectedDate = (Date) extras_.getSerializable("date");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again so a new intent can change the device and the date.
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = hasViews.internalFindViewById(R.id.listView);
        dateText = hasViews.internalFindViewById(R.id.dateText);
        View view_showDatePicker = hasViews.internalFindViewById(R.id.showDatePicker);
        // If the layout has no picker button, no click listener is set and the date can only
        // change through the menu.
        if (view_showDatePicker != null) {
            view_showDatePicker.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showDatePicker();
                }
            });
        }
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items handled below are matched by R.id.nextDay and R.id.previousDay.
        getMenuInflater().inflate(2131427337, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets the first chance at the item; returning false at the end leaves it
        // unhandled.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.nextDay) {
            nextDay();
            return true;
        }
        if (itemId_ == R.id.previousDay) {
            previousDay();
            return true;
        }
        return false;
    }

    @Override
    public void onTrapsLoaded(final ServiceResult2<List<TrapInfo>> result, final int generation) {
        // The result and generation are captured as finals and handed unchanged to the base on the
        // UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                TrapInfoActivity_.super.onTrapsLoaded(result, generation);
            }
        }, 0L);
    }

    @Override
    public void loadTraps() {
        // Tasks sharing the serial "queryTrap" run one at a time, in the order they were queued.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "queryTrap") {

            @Override
            public void execute() {
                try {
                    TrapInfoActivity_.super.loadTraps();
                } catch (final Throwable e) {
                    // Any error goes to the default uncaught handler instead of being lost inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static TrapInfoActivity_.IntentBuilder_ intent(Context context) {
        return new TrapInfoActivity_.IntentBuilder_(context);
    }

    public static TrapInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TrapInfoActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TrapInfoActivity_.IntentBuilder_>
    {

        public android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TrapInfoActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The context is the fragment's activity, which is null if the fragment is not
            // attached.
            super(fragment.getActivity(), TrapInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        public TrapInfoActivity_.IntentBuilder_ camerain(String camerain) {
            return super.extra("camerain", camerain);
        }

        public TrapInfoActivity_.IntentBuilder_ date(Date date) {
            // The date is stored as a Serializable, which matches the getSerializable read in
            // injectExtras_.
            return super.extra("date", date);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment comes first so the result returns to it; otherwise an Activity context
            // is used with the options, and any other context starts plainly, dropping
            // requestCode.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
