/*
 * Extends PlayActivity to bind its views and its "videoPath" extra around the Android lifecycle.
 * onCreate makes this activity's notifier current and registers the activity as its listener. It
 * then reads the extras, runs the base onCreate, restores the previous notifier and sets the
 * content view. Each setContentView override forwards to the delegate and fires the notifier, so
 * onViewChanged looks up the views by id into the base fields and then calls afterViews. The
 * nested builder makes intents aimed at PlayActivity_, adds the video path extra and starts the
 * activity from a support fragment, a framework fragment or a plain context.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of PlayActivity that binds its views, reads the "videoPath" extra and builds launch
 * intents; start PlayActivity_, not PlayActivity, or none of this runs.
 */
public final class PlayActivity_ extends PlayActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Every setContentView override fires this notifier, so onViewChanged runs again after each
     * content change, not only the first.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds beans keyed by class; putting an existing key replaces the earlier value, and getBean
     * returns null for a key never put.
     */
    public final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * Returns a builder whose intent targets PlayActivity_; chain mVideoPath before starting it so
     * loadExtras finds the path.
     */
    public static PlayActivityBuilder_ intent(Context context) {
        return new PlayActivityBuilder_(context);
    }

    public static PlayActivityBuilder_ intent(Fragment fragment) {
        return new PlayActivityBuilder_(fragment);
    }

    public static PlayActivityBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PlayActivityBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast: a value stored under a mismatched class only fails with
        // ClassCastException where the caller assigns the result.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's content view, so it returns null before setContentView or for an
        // id that the current layout lacks.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in first so that the registration below, and any made during
        // super.onCreate, attach to onViewChangedNotifier_; replaceNotifier returns the one it
        // displaced.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so videoPath is already set when the base
        // class's onCreate runs.
        loadExtras();
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so registrations made after this point no longer land on
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so view binding and afterViews run at this
        // point.
        setContentView(2131361834);
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        // notifyViewChanged calls onViewChanged on each registered listener, rebinding all view
        // fields to the new content.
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again so videoPath follows the new intent; an intent without the key
        // leaves the old value in place.
        loadExtras();
    }

    public final void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras bundle, or no "videoPath" key in it, videoPath keeps whatever value it
        // already had.
        if (extras_!= null) {
            if (extras_.containsKey("videoPath")) {
                videoPath = extras_.getString("videoPath");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is absent from the current layout; the field
        // assignments all finish before afterViews is called at the end.
        videoView = hasViews.internalFindViewById(2131231570);
        subtitleView = hasViews.internalFindViewById(2131231448);
        volumeIcon = hasViews.internalFindViewById(2131231565);
        TextView hintText = hasViews.internalFindViewById(2131230784);
        coverImage = hasViews.internalFindViewById(2131230782);
        coverLayout = hasViews.internalFindViewById(2131230781);
        TextView loadText = hasViews.internalFindViewById(2131230780);
        LinearLayout loadLayout = hasViews.internalFindViewById(2131230779);
        speedText = hasViews.internalFindViewById(2131230783);
        speedLayout = hasViews.internalFindViewById(2131230778);
        ImageView speedIcon = hasViews.internalFindViewById(2131230787);
        brightnessText = hasViews.internalFindViewById(2131230785);
        brightnessLayout = hasViews.internalFindViewById(2131230786);
        ImageView brightnessIcon = hasViews.internalFindViewById(2131230772);
        volumeText = hasViews.internalFindViewById(2131230770);
        volumeLayout = hasViews.internalFindViewById(2131230771);
        progressText = hasViews.internalFindViewById(2131230774);
        positionText = hasViews.internalFindViewById(2131230777);
        durationText = hasViews.internalFindViewById(2131230775);
        bottomControlLayout = hasViews.internalFindViewById(2131230776);
        FrameLayout controlLayout = hasViews.internalFindViewById(2131230773);
        playPauseButton = hasViews.internalFindViewById(2131231287);
        currentTimeText = hasViews.internalFindViewById(2131231532);
        progressBar = hasViews.internalFindViewById(2131231404);
        totalTimeText = hasViews.internalFindViewById(2131231542);
        lockButton = hasViews.internalFindViewById(2131231127);
        lockLayout = hasViews.internalFindViewById(2131231196);
        RelativeLayout controllerOutLayout = hasViews.internalFindViewById(2131231356);
        LinearLayout controllerInnerLayout = hasViews.internalFindViewById(2131230769);
        // afterViews runs on every content change, since every setContentView override leads back
        // here.
        afterViews();
    }

    @SuppressWarnings({
        "unchecked"
    })
    public static class PlayActivityBuilder_
        extends ActivityIntentBuilder<PlayActivityBuilder_>
    {

        // Only one of these is set, by the matching constructor; startForResult checks
        // fragmentSupport_ first, then fragment_, then the context.
        public Fragment fragment_;
        public android.support.v4.app.Fragment fragmentSupport_;

        public PlayActivityBuilder_(Context context) {
            super(context, PlayActivity_.class);
        }

        public PlayActivityBuilder_(Fragment fragment) {
            // The fragment must be attached, because its getActivity() supplies the context for
            // the intent.
            super(fragment.getActivity(), PlayActivity_.class);
            fragment_ = fragment;
        }

        public PlayActivityBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PlayActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The support fragment path takes no options bundle, so lastOptions is not passed
                // on this branch.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so it falls back
                    // to a plain startActivity and requestCode is dropped.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context for calls made after the launch.
            return new PostActivityStarter(context);
        }

        // The extra key must stay "videoPath" to match loadExtras.
        public PlayActivityBuilder_ mVideoPath(String mVideoPath) {
            // Returns this so the call can be chained before the start call.
            intent.putExtra("videoPath", mVideoPath);
            return this;
        }

    }

}
