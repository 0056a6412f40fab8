/*
 * Concrete subclass of TxbPdActivity that carries out the wiring its annotations request, and it
 * is the class that must actually be started. onCreate fills in resources, beans and the
 * cameraInfo extra, runs initBean and registers the two broadcast receivers. It then sets the
 * layout, which triggers onViewChanged to bind views, attach click listeners and call afterViews.
 * Methods marked for the UI thread are overridden to post a runnable through UiThreadExecutor, and
 * background ones to submit a task to BackgroundExecutor. The public static super helpers give
 * outside code a way to run the parent's own bodies, and onDestroy unregisters the receivers
 * before the parent releases txbHelper.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.module.TimeOutHelper_;
import com.seldeno.homeca.common.module.TxbHelper_;
import com.ixtevan.sjkd.xk.R;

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

import unnamed.AddDeviceTask;
import unnamed.CommandReceiver;
import unnamed.TimeOutReceiver;
import unnamed.TypeClickListener;
import unnamed.NextClickListener;
import unnamed.TxbPdRunnable;
import unnamed.TextHelper;
import unnamed.TxbPdStepRunnable;
import unnamed.TxbPdUpdateRunnable;
import unnamed.TxbPdTask;

public final class TxbPdActivity_ extends com.seldeno.homeca.common.ui.TxbPdActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects view listeners registered while this activity is being created, and notifies them
     * once setContentView has placed the layout.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean instances keyed by their class, read and written through getBean and putBean.
     */
    public final Map<Class<?>, Object> beans_ = new HashMap<>();
    public final IntentFilter cmdFilter = new IntentFilter();
    /**
     * Receiver for the TxbHelper action; cmdFilter gets that action in onCreate before
     * registration.
     */
    public final BroadcastReceiver cmdReceiver = new CommandReceiver(this);
    public final IntentFilter timeOutFilter = new IntentFilter();
    /**
     * Receiver for the TimeOutHelper action, registered with timeOutFilter.
     */
    public final BroadcastReceiver timeOutReceiver = new TimeOutReceiver(this);

    /**
     * The invokeSuper methods are private, so these public static forwards let code outside this
     * class run TxbPdActivity's own onDevicesLoaded, loadTxbDevices and addDevice instead of the
     * overrides here, which only re-post the call.
     */
    public static void superOnDevicesLoaded(TxbPdActivity_ activity, String response) {
        activity.invokeSuperOnDevicesLoaded(response);
    }

    public static void superLoadDevices(TxbPdActivity_ activity) {
        activity.invokeSuperLoadDevices();
    }

    public static void superAddDevice(TxbPdActivity_ activity) {
        activity.invokeSuperAddDevice();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current while beans are created, so anything they
        // register lands here; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        deviceTypeNames = resources_.getStringArray(2130837531);
        // Both helpers are built before initBean, which calls set_uid on txbHelper.
        txbHelper = new TxbHelper_(this, null);
        timeOutHelper = new TimeOutHelper_(this, null);
        // Extras must be read before initBean, which dereferences cameraInfo; starting without the
        // cameraInfo extra leaves it null there.
        injectExtras_();
        cmdFilter.addAction("com.seldeno.homca.TxbHelper");
        timeOutFilter.addAction("com.seldeno.homca.TimeOutHelper");
        initBean();
        // Registration here is matched by unregistration in onDestroy.
        registerReceiver(cmdReceiver, cmdFilter);
        registerReceiver(timeOutReceiver, timeOutFilter);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so views are bound and afterViews runs as part of this
        // call.
        setContentView(2131361832);
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no broadcast reaches the handlers while the parent tears down
        // txbHelper.
        unregisterReceiver(cmdReceiver);
        unregisterReceiver(timeOutReceiver);
        super.onDestroy();
    }

    public final void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Null extras or a missing key leave cameraInfo as it was.
        if (extras_!= null) {
            if (extras_.containsKey("cameraInfo")) {
                cameraInfo = ((CameraInfo) extras_.getSerializable("cameraInfo"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent refreshes cameraInfo from its extras.
        injectExtras_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast; a class that was never put gives null.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iconView = ((ImageView) hasViews.internalFindViewById(R.id.image_txb_pd_icon));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.text_txb_pd_title));
        actionButton = ((Button) hasViews.internalFindViewById(R.id.button_txb_pd_action));
        // typeEdit and the view that gets TypeClickListener below share one id, so that listener
        // sits on the type field itself.
        typeEdit = ((EditText) hasViews.internalFindViewById(R.id.text_txb_pd_device_type));
        nameEdit = ((EditText) hasViews.internalFindViewById(R.id.text_pd_name));
        typeLabel = ((TextView) hasViews.internalFindViewById(R.id.label_txb_pd_device_type));
        nameLabel = ((TextView) hasViews.internalFindViewById(R.id.label_pd_name));
        View view_text_txb_pd_device_type = hasViews.internalFindViewById(R.id.text_txb_pd_device_type);
        // Listeners are attached only when the layout contains the view.
        if (view_text_txb_pd_device_type!= null) {
            view_text_txb_pd_device_type.setOnClickListener(new TypeClickListener(this));
        }
        View view_button_txb_pd_action = hasViews.internalFindViewById(R.id.button_txb_pd_action);
        if (view_button_txb_pd_action!= null) {
            view_button_txb_pd_action.setOnClickListener(new NextClickListener(this));
        }
        // Runs last, once every field above is bound, because afterViews writes to typeEdit.
        afterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the view is in place, and that
        // notification is what binds the fields.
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

    /**
     * Builder factory; chain cameraInfo(...) before starting, because initBean needs it.
     */
    public static TxbPdActivity_.TxbPdIntentBuilder_ intent(Context context) {
        return new TxbPdActivity_.TxbPdIntentBuilder_(context);
    }

    public static TxbPdActivity_.TxbPdIntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TxbPdActivity_.TxbPdIntentBuilder_(supportFragment);
    }

    public static TxbPdActivity_.TxbPdIntentBuilder_ intent(Fragment fragment) {
        return new TxbPdActivity_.TxbPdIntentBuilder_(fragment);
    }

    @Override
    public void onAddResult(int code) {
        // Posts to the main thread with no delay; TxbPdActivity.addDevice calls this from its
        // background thread.
        UiThreadExecutor.runTask("", new TxbPdUpdateRunnable(this, code), 0);
    }

    /**
     * Repeats TxbPdActivity.onAddResult against the given activity; the updateStep it calls is the
     * override below, so the redraw is posted again rather than run inline.
     */
    public static void superOnAddResult(TxbPdActivity_ activity, int code) {
        if (!activity.isFinishing()) {
            if (code != 0) {
                Toast.makeText(activity, 2131625114, Toast.LENGTH_SHORT).show();
                activity.step = 0;
            }
            activity.updateStep();
        }
    }

    @Override
    public void onDevicesLoaded(String response) {
        UiThreadExecutor.runTask("", new TxbPdRunnable(this, response), 0);
    }

    /**
     * Submitted with an empty id, no delay and an empty serial; the task object holds the work.
     */
    @Override
    public void loadTxbDevices() {
        BackgroundExecutor.execute(
            new TxbPdTask(this, "", 0, "")
        );
    }

    /**
     * Even calls made on the main thread, such as the button click, are queued rather than run at
     * once, so step changes happen in posting order.
     */
    @Override
    public void updateStep() {
        UiThreadExecutor.runTask("", new TxbPdStepRunnable(this), 0);
    }

    public static void superUpdateStep(TxbPdActivity_ activity) {
        // Reads step once; the branches mirror TxbPdActivity.updateStep, and the empty-name return
        // again skips the increment.
        int step = activity.step;
        if (step == 0) {
            activity.titleView.setText(2131624693);
            activity.iconView.setImageResource(2131165666);
            activity.actionButton.setText(2131624086);
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.typeEdit.setVisibility(View.VISIBLE);
            activity.nameEdit.setVisibility(View.VISIBLE);
            activity.nameLabel.setVisibility(View.VISIBLE);
            activity.typeLabel.setVisibility(View.VISIBLE);
        } else if (step == 1) {
            if (TextHelper.isEmptyText(activity.nameEdit)) {
                Toast.makeText(activity, 2131624364, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.titleView.setText(2131624694);
            activity.iconView.setImageResource(2131165667);
            activity.actionButton.setText(2131624143);
            activity.typeEdit.setVisibility(View.GONE);
            activity.nameEdit.setVisibility(View.GONE);
            activity.nameLabel.setVisibility(View.GONE);
            activity.typeLabel.setVisibility(View.GONE);
        } else if (step == 2) {
            activity.titleView.setText(2131624695);
            activity.iconView.setImageResource(2131165668);
            activity.actionButton.setVisibility(View.GONE);
            // Sent from inside the posted runnable, on the main thread.
            activity.txbHelper.sendBytes(activity.devType, activity.devId, (byte) 1);
        } else if (step == 3) {
            activity.titleView.setText(2131624696);
            activity.iconView.setImageResource(2131165669);
            activity.actionButton.setText(2131624142);
            activity.actionButton.setVisibility(View.VISIBLE);
        } else if (step == 4) {
            activity.finish();
        }
        activity.step++;
    }

    @Override
    public void addDevice() {
        BackgroundExecutor.execute(
            new AddDeviceTask(this, "", 0, "")
        );
    }

    /**
     * Builds the start intent and remembers which kind of caller created it, so a result goes back
     * to that caller.
     */
    public static class TxbPdIntentBuilder_
        extends ActivityIntentBuilder<TxbPdActivity_.TxbPdIntentBuilder_>
    {

        public android.support.v4.app.Fragment supportFragment;
        public Fragment fragment;

        public TxbPdIntentBuilder_(Context context) {
            super(context, TxbPdActivity_.class);
        }

        public TxbPdIntentBuilder_(android.support.v4.app.Fragment fragment) {
            // Uses the fragment's activity as the context, and keeps the fragment so
            // startForResult can route the result to it.
            super(fragment.getActivity(), TxbPdActivity_.class);
            supportFragment = fragment;
        }

        public TxbPdIntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TxbPdActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, then an Activity context;
            // a plain Context can only start without a result, so requestCode is dropped there.
            if (supportFragment!= null) {
                // This path does not pass lastOptions.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain a transition after starting.
            return new PostActivityStarter(context);
        }

        public TxbPdActivity_.TxbPdIntentBuilder_ cameraInfo(CameraInfo cameraInfo) {
            // Stored under the key that injectExtras_ reads back.
            this.intent.putExtra("cameraInfo", cameraInfo);
            return this;
        }

    }

    /**
     * Private, so only the static forwards above can reach the parent body.
     */
    private void invokeSuperOnDevicesLoaded(String response) {
        super.onDevicesLoaded(response);
    }

    private void invokeSuperLoadDevices() {
        super.loadTxbDevices();
    }

    private void invokeSuperAddDevice() {
        super.addDevice();
    }

}
