/*
 * Subclass of MainActivity that reroutes its annotated methods. sendAlarm is handed to
 * BackgroundExecutor as a PushTask, and showVideoList is posted to UiThreadExecutor as a
 * ShowVideoListTask; runSendAlarm and showVideoListOn let those tasks reach the activity's real
 * work. Each setContentView variant notifies view-change listeners once the layout is set.
 * onCreate installs this activity's notifier only while super.onCreate runs.
 * MainActivityIntentBuilder and the intent factories build launch intents for this class from a
 * context or from either kind of fragment.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.ClientPush;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.ShowVideoListTask;
import unnamed.PushTask;

public final class MainActivity_
    extends MainActivity
    implements BeanHolder, HasViews
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final Map<Class<?> , Object> initializedComponents_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during super.onCreate attach to this activity's notifier. The
        // previous notifier is restored right after, so later activities do not report to this
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        // Listeners are notified only after the delegate has set the layout, so they can find
        // their views.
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
    public <T> T getBean(Class<T> type) {
        // Returns null when nothing was stored for the class; a later putBean for the same class
        // replaces the earlier object.
        return (T) initializedComponents_.get(type);
    }

    @Override
    public <T> void putBean(Class<T> type, T bean) {
        initializedComponents_.put(type, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    // Runs the original background work on behalf of the generated task.
    public static void runSendAlarm(MainActivity_ activity, ClientPush notification) {
        // superSendAlarm runs MainActivity.sendAlarm. Its final call to showVideoList goes through
        // this class's override, so the fragment work is posted back to the UI thread.
        activity.superSendAlarm(notification);
    }

    @Override
    public void sendAlarm(ClientPush notification) {
        BackgroundExecutor.execute(new PushTask(this, "", 0L, "", notification));
    }

    @Override
    public void showVideoList() {
        UiThreadExecutor.runTask("", new ShowVideoListTask(this), 0L);
    }

    public static void showVideoListOn(final MainActivity_ activity) {
    	// Does the same work as MainActivity.showVideoList, but through the passed activity and
    	// with a state-loss-tolerant commit.
    	activity.systemSetFragment.setUp((int) R.id.navigation_drawer, ((DrawerLayout) activity.findViewById(R.id.drawer_layout)));
    	VideoListFragment listFragment = VideoListFragment_.builder().build();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CAMERATYPE",CameraInfo.CameraType.PERSONAL);
        listFragment.setArguments(bundle);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        fragmentManager.beginTransaction()
               .replace(R.id.container, listFragment).commitAllowingStateLoss();

		// processIntent refreshes shareContent from the current intent's extras after the fragment
		// swap.
		activity.processIntent();
    }

	public static class MainActivityIntentBuilder
	    extends ActivityIntentBuilder<MainActivityIntentBuilder>
	{

	    public android.app.Fragment fragment;
	    public Fragment supportFragment;

	    public MainActivityIntentBuilder(Context context) {
	        super(context, MainActivity_.class);
	    }

	    public MainActivityIntentBuilder(android.app.Fragment fragment) {
	        // The fragment's activity serves as the context, so the fragment must be attached when
	        // the builder is created.
	        super(fragment.getActivity(), MainActivity_.class);
	        this.fragment = fragment;
	    }

	    public MainActivityIntentBuilder(Fragment fragment) {
	        super(fragment.getActivity(), MainActivity_.class);
	        supportFragment = fragment;
	    }

	    @Override
	    public PostActivityStarter startForResult(int requestCode) {
	        // The launch target is checked in this order: support fragment, then platform
	        // fragment, then an Activity context. The result is delivered to whichever one started
	        // the launch.
	        if (supportFragment!= null) {
	            supportFragment.startActivityForResult(intent, requestCode);
	        } else {
	            if (fragment!= null) {
	                fragment.startActivityForResult(intent, requestCode, lastOptions);
	            } else {
	                if ((context) instanceof Activity) {
	                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
	                } else {
	                    // A context that is not an Activity cannot receive a result, so
	                    // requestCode is dropped and the activity is only started.
	                    context.startActivity(intent, lastOptions);
	                }
	            }
	        }
	        return new PostActivityStarter(context);
	    }

	}
	public static MainActivityIntentBuilder intent(Context context) {
		return new MainActivityIntentBuilder(context);
	}

	public static MainActivityIntentBuilder intent(android.app.Fragment fragment) {
		return new MainActivityIntentBuilder(fragment);
	}

	public static MainActivityIntentBuilder intent(Fragment supportFragment) {
		return new MainActivityIntentBuilder(supportFragment);
	}

	private void superSendAlarm(ClientPush notification)
	{
		super.sendAlarm(notification);
	}

}
