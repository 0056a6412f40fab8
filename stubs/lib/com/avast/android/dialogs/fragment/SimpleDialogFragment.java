// Stand-in for the styled-dialogs library, which no registry serves: only the members this app calls.
package com.avast.android.dialogs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.avast.android.dialogs.core.BaseDialogBuilder;
import com.avast.android.dialogs.core.BaseDialogFragment;
import com.avast.android.dialogs.iface.INegativeButtonDialogListener;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;

/** Title, message and up to two buttons; a button dismisses and tells the listeners the request code. */
public class SimpleDialogFragment extends BaseDialogFragment {

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(context, fragmentManager);
    }

    @Override
    protected Builder build(Builder builder) {
        Bundle args = getArguments();
        builder.setTitle(args.getCharSequence("title")).setMessage(args.getCharSequence("message"));
        CharSequence positive = args.getCharSequence("positive_button");
        if (positive != null) builder.setPositiveButton(positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (IPositiveButtonDialogListener l : getDialogListeners(IPositiveButtonDialogListener.class))
                    l.onPositiveButtonClicked(mRequestCode);
                dismiss();
            }
        });
        // Only positive and negative buttons exist here; the library also has a neutral button,
        // set by setNeutralButtonText and reported to INeutralButtonDialogListener.
        CharSequence negative = args.getCharSequence("negative_button");
        if (negative != null) builder.setNegativeButton(negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (INegativeButtonDialogListener l : getDialogListeners(INegativeButtonDialogListener.class))
                    l.onNegativeButtonClicked(mRequestCode);
                dismiss();
            }
        });
        return builder;
    }

    public static class SimpleDialogBuilder extends BaseDialogBuilder<SimpleDialogBuilder> {
        private CharSequence mTitle, mMessage, mPositiveText, mNegativeText;

        SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, SimpleDialogFragment.class);
        }

        /**
         * Only a resource id is taken here; the library's builder also has setTitle(CharSequence).
         */
        public SimpleDialogBuilder setTitle(int titleId) {
            mTitle = mContext.getText(titleId);
            return this;
        }

        public SimpleDialogBuilder setMessage(int messageId) {
            return setMessage(mContext.getText(messageId));
        }

        public SimpleDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(int textId) {
            mPositiveText = mContext.getText(textId);
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(int textId) {
            mNegativeText = mContext.getText(textId);
            return this;
        }

        @Override
        protected SimpleDialogBuilder self() {
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putCharSequence("title", mTitle);
            args.putCharSequence("message", mMessage);
            args.putCharSequence("positive_button", mPositiveText);
            args.putCharSequence("negative_button", mNegativeText);
            return args;
        }
    }
}
