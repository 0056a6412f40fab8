// Stand-in for the styled-dialogs library, which no registry serves: only the members this app calls.
package com.avast.android.dialogs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.DatePicker;

import com.avast.android.dialogs.core.BaseDialogBuilder;
import com.avast.android.dialogs.core.BaseDialogFragment;
import com.avast.android.dialogs.iface.IDateDialogListener;

import java.util.Calendar;
import java.util.Date;

/** A date picker with two buttons; a button dismisses and tells the listeners the request code and the date. */
public class DatePickerDialogFragment extends BaseDialogFragment {
    private DatePicker mPicker;

    public static DatePickerDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new DatePickerDialogBuilder(context, fragmentManager);
    }

    @Override
    protected Builder build(Builder builder) {
        Bundle args = getArguments();
        // The calendar here always uses the device's default zone; the library's builder also
        // takes a zone through setTimeZone and builds its calendar in it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(args.getLong("date", calendar.getTimeInMillis()));
        mPicker = new DatePicker(getActivity());
        mPicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        builder.setTitle(args.getCharSequence("title")).setView(mPicker);
        builder.setPositiveButton(args.getCharSequence("positive_button"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (IDateDialogListener l : getDialogListeners(IDateDialogListener.class))
                    l.onPositiveButtonClicked(mRequestCode, getDate());
                dismiss();
            }
        });
        builder.setNegativeButton(args.getCharSequence("negative_button"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (IDateDialogListener l : getDialogListeners(IDateDialogListener.class))
                    l.onNegativeButtonClicked(mRequestCode, getDate());
                dismiss();
            }
        });
        return builder;
    }

    private Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mPicker.getYear(), mPicker.getMonth(), mPicker.getDayOfMonth());
        return calendar.getTime();
    }

    public static class DatePickerDialogBuilder extends BaseDialogBuilder<DatePickerDialogBuilder> {
        private CharSequence mTitle, mPositiveText, mNegativeText;
        private Date mDate = new Date();

        DatePickerDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, DatePickerDialogFragment.class);
        }

        public DatePickerDialogBuilder setTitle(int titleId) {
            mTitle = mContext.getText(titleId);
            return this;
        }

        public DatePickerDialogBuilder setPositiveButtonText(int textId) {
            mPositiveText = mContext.getText(textId);
            return this;
        }

        public DatePickerDialogBuilder setNegativeButtonText(int textId) {
            mNegativeText = mContext.getText(textId);
            return this;
        }

        public DatePickerDialogBuilder setDate(Date date) {
            mDate = date;
            return this;
        }

        @Override
        protected DatePickerDialogBuilder self() {
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putCharSequence("title", mTitle);
            args.putCharSequence("positive_button", mPositiveText);
            args.putCharSequence("negative_button", mNegativeText);
            args.putLong("date", mDate.getTime());
            return args;
        }
    }
}
