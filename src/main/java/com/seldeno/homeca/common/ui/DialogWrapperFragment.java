/*
 * A dialog whose title, button captions and content layout all come from its arguments bundle.
 * DialogWrapperBuilder collects these values, either from string resources or as text, and
 * prepareArguments writes them under "title", "positive_button", "negative_button" and "res".
 * build reads them back through the getters, inflates the layout and adds a button only when its
 * caption is non-empty. Each button's click listener holds this fragment and the inflated view,
 * and DialogButtonListener describes callbacks that get a request code and that view.
 */
package com.seldeno.homeca.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.avast.android.dialogs.core.BaseDialogBuilder;
import com.avast.android.dialogs.core.BaseDialogFragment;

import java.util.List;

import unnamed.DialogPositiveClickListener;
import unnamed.DialogNegativeClickListener;

public class DialogWrapperFragment extends BaseDialogFragment {


	@Override
	public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		
		CharSequence title = getTitle();
		// TextUtils.isEmpty treats null as empty, so a null or empty title leaves the dialog
		// without one.
		if (!android.text.TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		
		LayoutInflater inflater = builder.getLayoutInflater();
		// The layout id must have been set with setLayoutRes; an unset value reads back as 0,
		// which names no layout.
		final View view = inflater.inflate(getLayoutRes(), null, false);
		builder.setView(view);

		CharSequence positiveButtonText = getPositiveButtonText();
		if (!android.text.TextUtils.isEmpty(positiveButtonText)) {
			// The listener receives the inflated view along with the fragment, so a click can
			// reach the custom content.
			builder.setPositiveButton(positiveButtonText, new DialogPositiveClickListener(this,view));
		}

		CharSequence negativeButtonText = getNegativeButtonText();
		if (!android.text.TextUtils.isEmpty(negativeButtonText)) {
			builder.setNegativeButton(negativeButtonText, new DialogNegativeClickListener(this,view));
		}
		return builder;
	}

	public CharSequence getNegativeButtonText() {
		return getArguments().getCharSequence("negative_button");
	}

	public CharSequence getPositiveButtonText() {
		return getArguments().getCharSequence("positive_button");
	}

	public CharSequence getTitle() {
		return getArguments().getCharSequence("title");
	}
	
	public int getLayoutRes() {
		return getArguments().getInt("res");
	}

	public List<DialogButtonListener> getButtonListeners() {
		// Collects listeners of type DialogButtonListener through the library's
		// getDialogListeners.
		return getDialogListeners(DialogButtonListener.class);
	}

	public static DialogWrapperBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new DialogWrapperBuilder(context, fragmentManager, DialogWrapperFragment.class);
	}

	public static int readPositiveRequestCode(DialogWrapperFragment dialogWrapperFragment) {
			// Both readers return the same mRequestCode, so positive and negative clicks report an
			// identical code.
			return dialogWrapperFragment.mRequestCode;
	}

	public static int readNegativeRequestCode(DialogWrapperFragment dialogWrapperFragment) {
			return dialogWrapperFragment.mRequestCode;
	}
	
	public static class DialogWrapperBuilder extends BaseDialogBuilder<DialogWrapperBuilder> {
		public CharSequence title;
		public CharSequence positiveButtonText;
		public CharSequence negativeButtonText;
		public int layoutRes;
		
		public DialogWrapperBuilder(Context context, FragmentManager fragmentManager,
				Class<? extends BaseDialogFragment> clazz) {
			super(context, fragmentManager, clazz);
		}


		@Override
		public DialogWrapperBuilder self() {
			return this;
		}

		@Override
		public Bundle prepareArguments() {
			// Fields never set are stored as null, so the getters return null and build skips
			// those parts.
			Bundle bundle = new Bundle();
			bundle.putCharSequence("title", title);
			bundle.putCharSequence("positive_button", positiveButtonText);
			bundle.putCharSequence("negative_button", negativeButtonText);
			bundle.putInt("res", layoutRes);			
			return bundle;
		}
		
		public DialogWrapperBuilder setLayoutRes(int layoutRes) {
			this.layoutRes = layoutRes;
			return this;
		}

		public DialogWrapperBuilder setNegativeButtonText(int negativeButtonText) {
			// The int overloads resolve the resource id to text at once with the builder's
			// context; the CharSequence overloads store the text exactly as given.
			this.negativeButtonText = mContext.getString(negativeButtonText);
			return this;
		}

		public DialogWrapperBuilder setPositiveButtonText(int positiveButtonText) {
			this.positiveButtonText = mContext.getString(positiveButtonText);
			return this;
		}

		public DialogWrapperBuilder setTitle(int title) {
			this.title = mContext.getString(title);
			return this;
		}
		public DialogWrapperBuilder setNegativeButtonText(CharSequence negativeButtonText) {
			this.negativeButtonText = negativeButtonText;
			return this;
		}

		public DialogWrapperBuilder setPositiveButtonText(CharSequence positiveButtonText) {
			this.positiveButtonText = positiveButtonText;
			return this;
		}

		public DialogWrapperBuilder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}
	}

	
	public interface DialogButtonListener {
		boolean onPositiveButtonClicked(int requestCode, View view);

		boolean onNegativeButtonClicked(int requestCode, View view);
	}
}
