/*
 * Extends AlarmListActivity: it sets the alarm-list layout after onCreate, binds the
 * pull-to-refresh list into alarmList, and then calls afterViews. It also inflates the alarm menu
 * and sends its clear item to onClearAlarmsClick.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlarmListActivity_
    extends AlarmListActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is built before super.onCreate and before any layout, so afterViews can
        // attach it to the list.
        initAdapter();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, but setContentView notifies through the field
        // onViewChangedNotifier_, on which this activity registered above, so the binding still
        // happens.
        setContentView(R.layout.activity_alarm_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Goes through the AppCompat delegate, which installs the layout in the compat decor.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        alarmList = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.alarmList));
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alarm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass gets the first chance at the item, including the home button; only an
        // unhandled item is matched against the clear-alarms id.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.onClearAlarmsClick) {
            onClearAlarmsClick();
            return true;
        }
        return false;
    }
}
