/*
 * Makes the annotated fields of AlarmTimeCheckActivity usable. It reads the "cameraInfo" extra
 * into the field, and each time the content view is set it looks up the switches, the hour
 * checkboxes, the save button and the two group checkboxes, then attaches their listeners.
 * onCreate makes this instance's notifier current so that setContentView leads to onViewChanged
 * here. A nested builder starts the activity from a context, a platform fragment or a support
 * fragment, and stores the camera under the same extra key that loadExtras reads.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.AlarmTimeClickListener;
import unnamed.DaytimeCheckListener;
import unnamed.AlarmTimeCheckListener;

public final class AlarmTimeCheckActivity_ extends AlarmTimeCheckActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Owned per instance; every setContentView override fires it, so onViewChanged rebinds the
     * fields against the new content.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for getBean and putBean, holding one object per class key.
     */
    public final Map<Class<?>, Object> beanMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration on the next line attaches
        // this activity as its listener; the previous notifier is restored once super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate because the base onCreate passes cameraInfo to the
        // query task and would otherwise see null.
        loadExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the view fields are still null during
        // the base onCreate; they are filled by onViewChanged when this call notifies.
        setContentView(R.layout.activity_alarm_time_check);
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        // Notifying after every content change keeps the bound fields from pointing at views of
        // replaced content.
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
        // Gives the binding code lookups through the HasViews interface; yields null when the id
        // is not in the current content.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        alarmSwitch = (SwitchCompat) hasViews.internalFindViewById(R.id.alarm_switch);
        faceImageSwitch = (SwitchCompat) hasViews.internalFindViewById(R.id.find_face_alarm_switch);
        // Built fresh on each call and assigned to hourCheckBoxes only after every lookup and
        // listener has been handled.
        final List<CheckBox> hourCheckBoxes_ = new ArrayList<>();
        CheckBox alarmH0CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h0_checkbox);
        CheckBox alarmH1CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h1_checkbox);
        CheckBox alarmH2CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h2_checkbox);
        CheckBox alarmH3CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h3_checkbox);
        CheckBox alarmH4CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h4_checkbox);
        CheckBox alarmH5CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h5_checkbox);
        CheckBox alarmH6CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h6_checkbox);
        CheckBox alarmH7CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h7_checkbox);
        CheckBox alarmH8CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h8_checkbox);
        CheckBox alarmH9CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h9_checkbox);
        CheckBox alarmH10CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h10_checkbox);
        CheckBox alarmH11CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h11_checkbox);
        CheckBox alarmH12CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h12_checkbox);
        CheckBox alarmH13CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h13_checkbox);
        CheckBox alarmH14CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h14_checkbox);
        CheckBox alarmH15CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h15_checkbox);
        CheckBox alarmH16CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h16_checkbox);
        CheckBox alarmH17CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h17_checkbox);
        CheckBox alarmH18CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h18_checkbox);
        CheckBox alarmH19CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h19_checkbox);
        CheckBox alarmH20CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h20_checkbox);
        CheckBox alarmH21CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h21_checkbox);
        CheckBox alarmH22CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h22_checkbox);
        CheckBox alarmH23CheckboxView = (CheckBox) hasViews.internalFindViewById(R.id.alarm_h23_checkbox);
        View save = hasViews.internalFindViewById(R.id.save);
        CompoundButton dayCheckbox = (CompoundButton) hasViews.internalFindViewById(R.id.daytime_checkbox);
        CompoundButton nightCheckbox = (CompoundButton) hasViews.internalFindViewById(R.id.night_checkbox);
        // A missing view is skipped rather than added as null. So index i matches hour i only when
        // every earlier hour box is present, and a missing box makes the list shorter than 24.
        if (alarmH0CheckboxView != null) {
            hourCheckBoxes_.add(alarmH0CheckboxView);
        }
        if (alarmH1CheckboxView != null) {
            hourCheckBoxes_.add(alarmH1CheckboxView);
        }
        if (alarmH2CheckboxView != null) {
            hourCheckBoxes_.add(alarmH2CheckboxView);
        }
        if (alarmH3CheckboxView != null) {
            hourCheckBoxes_.add(alarmH3CheckboxView);
        }
        if (alarmH4CheckboxView != null) {
            hourCheckBoxes_.add(alarmH4CheckboxView);
        }
        if (alarmH5CheckboxView != null) {
            hourCheckBoxes_.add(alarmH5CheckboxView);
        }
        if (alarmH6CheckboxView != null) {
            hourCheckBoxes_.add(alarmH6CheckboxView);
        }
        if (alarmH7CheckboxView != null) {
            hourCheckBoxes_.add(alarmH7CheckboxView);
        }
        if (alarmH8CheckboxView != null) {
            hourCheckBoxes_.add(alarmH8CheckboxView);
        }
        if (alarmH9CheckboxView != null) {
            hourCheckBoxes_.add(alarmH9CheckboxView);
        }
        if (alarmH10CheckboxView != null) {
            hourCheckBoxes_.add(alarmH10CheckboxView);
        }
        if (alarmH11CheckboxView != null) {
            hourCheckBoxes_.add(alarmH11CheckboxView);
        }
        if (alarmH12CheckboxView != null) {
            hourCheckBoxes_.add(alarmH12CheckboxView);
        }
        if (alarmH13CheckboxView != null) {
            hourCheckBoxes_.add(alarmH13CheckboxView);
        }
        if (alarmH14CheckboxView != null) {
            hourCheckBoxes_.add(alarmH14CheckboxView);
        }
        if (alarmH15CheckboxView != null) {
            hourCheckBoxes_.add(alarmH15CheckboxView);
        }
        if (alarmH16CheckboxView != null) {
            hourCheckBoxes_.add(alarmH16CheckboxView);
        }
        if (alarmH17CheckboxView != null) {
            hourCheckBoxes_.add(alarmH17CheckboxView);
        }
        if (alarmH18CheckboxView != null) {
            hourCheckBoxes_.add(alarmH18CheckboxView);
        }
        if (alarmH19CheckboxView != null) {
            hourCheckBoxes_.add(alarmH19CheckboxView);
        }
        if (alarmH20CheckboxView != null) {
            hourCheckBoxes_.add(alarmH20CheckboxView);
        }
        if (alarmH21CheckboxView != null) {
            hourCheckBoxes_.add(alarmH21CheckboxView);
        }
        if (alarmH22CheckboxView != null) {
            hourCheckBoxes_.add(alarmH22CheckboxView);
        }
        if (alarmH23CheckboxView != null) {
            hourCheckBoxes_.add(alarmH23CheckboxView);
        }
        // Handlers are set only on views that exist, and each listener receives this activity.
        if (save != null) {
            save.setOnClickListener(new AlarmTimeClickListener(this));
        }
        if (dayCheckbox != null) {
            dayCheckbox.setOnCheckedChangeListener(new DaytimeCheckListener(this));
        }
        if (nightCheckbox != null) {
            nightCheckbox.setOnCheckedChangeListener(new AlarmTimeCheckListener(this));
        }
        hourCheckBoxes = hourCheckBoxes_;
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast of whatever was stored for the class key; null when nothing was put for
        // it.
        return (T) beanMap.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        // A second put for the same class replaces the earlier bean.
        beanMap.put(clazz, bean);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so cameraInfo follows the new intent; views and settings already loaded
        // are not refreshed here.
        loadExtras();
    }

    public final void loadExtras() {
        Bundle args = getIntent().getExtras();
        // With no extras or no "cameraInfo" key, the field keeps its current value instead of
        // being reset to null.
        if (args != null ) {
            if (args.containsKey("cameraInfo")) {
                cameraInfo = (CameraInfo) args.getSerializable("cameraInfo");
            }
        }
    }

    /**
     * Each entry point returns a builder bound to this subclass; callers add the camera with
     * cameraInfo and then start it.
     */
    public static AlarmTimeCheckActivity_.AlarmTimeCheckIntentBuilder intent(Context context) {
        return new AlarmTimeCheckActivity_.AlarmTimeCheckIntentBuilder(context);
    }

    public static AlarmTimeCheckActivity_.AlarmTimeCheckIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new AlarmTimeCheckActivity_.AlarmTimeCheckIntentBuilder(fragment);
    }

    public static AlarmTimeCheckActivity_.AlarmTimeCheckIntentBuilder intent(Fragment fragment) {
        return new AlarmTimeCheckActivity_.AlarmTimeCheckIntentBuilder(fragment);
    }

    /**
     * Holds at most one fragment reference, depending on the constructor used; startForResult uses
     * it to pick which component launches the activity.
     */
    public static class AlarmTimeCheckIntentBuilder extends ActivityIntentBuilder<AlarmTimeCheckActivity_.AlarmTimeCheckIntentBuilder> {

        public android.support.v4.app.Fragment fragmentSupport_;
        public Fragment fragment_;

        public AlarmTimeCheckIntentBuilder(Context context) {
            super(context, AlarmTimeCheckActivity_.class);
        }

        public AlarmTimeCheckIntentBuilder(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment should be
            // attached when this runs.
            super(fragment.getActivity(), AlarmTimeCheckActivity_.class);
            fragment_ = fragment;
        }

        public AlarmTimeCheckIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AlarmTimeCheckActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context.
            // A plain Context cannot receive results, so it falls back to startActivity and the
            // request code is dropped.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public AlarmTimeCheckIntentBuilder cameraInfo(CameraInfo cameraInfo) {
            // Uses the key "cameraInfo", the one loadExtras looks for, so the value reaches the
            // field when the activity is created.
            this.intent.putExtra("cameraInfo", cameraInfo);
            return this;
        }
    }
}
