// Stand-in for the styled-dialogs library, which no registry serves: only the members this app calls.
package com.avast.android.dialogs.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A dialog whose content (title, message or view, buttons) its subclass fills in {@link #build}. */
public abstract class BaseDialogFragment extends DialogFragment {
    protected int mRequestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mRequestCode = args == null ? 0 : args.getInt(BaseDialogBuilder.ARG_REQUEST_CODE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This stub gives a plain untitled Dialog, while the library applies its dialog theme and
        // a cancel-on-touch-outside setting from the arguments.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /** The dialog's content view; DialogFragment puts it into the dialog. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return build(new Builder(getActivity(), inflater)).create();
    }

    protected abstract Builder build(Builder builder);

    /** The target fragment if it is set and is a T, else the activity if it is a T. */
    protected <T> List<T> getDialogListeners(Class<T> type) {
        List<T> list = new ArrayList<T>();
        Fragment target = getTargetFragment();
        // A set target hides the activity here, so a target that is not a T gives an empty list.
        // The library checks the target and the activity separately and can return both.
        Object host = target != null ? target : getActivity();
        if (type.isInstance(host)) list.add(type.cast(host));
        return list;
    }

    public static class Builder {
        private final Context mContext;
        private final LayoutInflater mInflater;
        private CharSequence mTitle, mMessage, mPositiveText, mNegativeText;
        private View mView;
        private View.OnClickListener mPositiveListener, mNegativeListener;

        Builder(Context context, LayoutInflater inflater) {
            mContext = context;
            mInflater = inflater;
        }

        public LayoutInflater getLayoutInflater() {
            return mInflater;
        }

        public Builder setTitle(int titleId) {
            return setTitle(mContext.getText(titleId));
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(int textId, View.OnClickListener listener) {
            return setPositiveButton(mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, View.OnClickListener listener) {
            return setNegativeButton(mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        View create() {
            int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            if (mTitle != null) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextSize(20);
                root.addView(title);
            }
            if (mMessage != null) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setPadding(0, pad, 0, pad);
                root.addView(message);
            }
            if (mView != null) root.addView(mView);
            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setGravity(android.view.Gravity.END);
            // This stub's Builder has no neutral button, unlike the library's, which offers
            // setNeutralButton.
            addButton(buttons, mNegativeText, mNegativeListener);
            addButton(buttons, mPositiveText, mPositiveListener);
            root.addView(buttons);
            return root;
        }

        private void addButton(LinearLayout parent, CharSequence text, View.OnClickListener listener) {
            if (text == null) return;
            Button button = new Button(mContext);
            button.setText(text);
            button.setOnClickListener(listener);
            parent.addView(button);
        }
    }
}
