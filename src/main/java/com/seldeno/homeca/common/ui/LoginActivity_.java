/*
 * Extends LoginActivity with view binding, background work and UI-thread callbacks wrapped around
 * the superclass logic. onCreate routes view-change events to this instance's notifier. Setting
 * the layout then fires onViewChanged, which finds the username and password fields and the login
 * button and finally calls afterViews. runInBackground and handleResult hand their arguments to
 * task objects for BackgroundExecutor and UiThreadExecutor. Public static methods with the same
 * names give outside code a path to the superclass versions through private bridges, and the
 * nested builder makes the Intent that starts this class.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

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

import unnamed.LoginButtonClickListener;
import unnamed.LoginRunnable;
import unnamed.TokenLoginTask;

public final class LoginActivity_
    extends LoginActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Each setContentView overload fires this notifier once the layout is set, and that is what
     * triggers onViewChanged.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean: one bean per class key, so a second putBean for the same class
     * replaces the first.
     */
    public final Map<Class<?> , Object> beanMap_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap lasts only for super.onCreate, so listeners registered there attach to
        // this activity's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so the fields bound in onViewChanged are still null while
        // the superclass onCreate runs.
        setContentView(R.layout.activity_login);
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

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was put for the class; the cast is unchecked.
        return ((T) beanMap_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beanMap_.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        username = hasViews.internalFindViewById(R.id.username);
        password = hasViews.internalFindViewById(R.id.password);
        View login = hasViews.internalFindViewById(R.id.login);
        // A layout without the login id leaves the click listener unset instead of failing.
        if (login != null) {
            login.setOnClickListener(new LoginButtonClickListener(this));
        }
        // Runs only after username and password are assigned, so afterViews can use them.
        afterViews();
    }

    @Override
    public void runInBackground(final String token) {
        // Returns at once; the token is carried by a TokenLoginTask queued on BackgroundExecutor.
        BackgroundExecutor.execute(new TokenLoginTask(this, "", 0L, "", token));
    }

    // Lets the background task run the superclass implementation.
    public static void runInBackground(LoginActivity_ activity, String token) {
        activity.superRunInBackground(token);
    }

    private void superRunInBackground(String token) {
        super.runInBackground(token);
    }

    @Override
    public void handleResult(final int index, final String text) {
        UiThreadExecutor.runTask("", new LoginRunnable(this, index, text), 0L);
    }

    /**
     * Public path to the superclass handler, through the private bridge below.
     */
    public static void handleResult(LoginActivity_ activity, int index, String text) {
        activity.superHandleResult(index, text);
    }

    private void superHandleResult(int index, String text) {
        super.handleResult(index, text);
    }

    public static LoginActivity_.LoginActivityIntentBuilder intent(Context context) {
        return new LoginActivity_.LoginActivityIntentBuilder(context);
    }

    public static class LoginActivityIntentBuilder
        extends ActivityIntentBuilder<LoginActivity_.LoginActivityIntentBuilder>
    {

        public LoginActivityIntentBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A plain context cannot return a result; it just starts the activity.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // The returned starter lets the caller set a transition animation after the launch.
            return new PostActivityStarter(context);
        }

    }

}
