/*
 * A confirmation dialog for disabling the account. show creates the DisableAccountFragment_
 * subclass, stores the caller's PrivacyListener and shows it under the tag
 * "DisableAccountFragment". build sets a fixed title and content layout, plus two buttons whose
 * listeners receive this fragment.
 */
package com.seldeno.homeca.common.ui;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.avast.android.dialogs.core.BaseDialogFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import unnamed.DisableAccountCancelListener;
import unnamed.DisableAccountClickListener;

@EFragment
public class DisableAccountFragment extends BaseDialogFragment {

	@ViewById
	public CheckBox checkBox;

	public PrivacyListener listener = null;

	public static void show( FragmentActivity context, PrivacyListener listener) {
		DisableAccountFragment_ f = new DisableAccountFragment_();
		// The listener lives only in this instance and not in the arguments, so an instance
		// recreated from saved state starts with it null.
		f.listener = listener;
		f.show(context.getSupportFragmentManager(), "DisableAccountFragment");

	}

	@AfterViews
	public void initViews() {
		Context context = getActivity();
		PreferenceManager.getDefaultSharedPreferences(context);
		context.getApplicationContext().getPackageName();
	}

	@Override
	public Context getContext() {
		// Returns the hosting activity, which is null while the fragment is not attached.
		return getActivity();
	}

	public interface PrivacyListener {
		void privacyFragmentPositive();

	}

	@Override
	public Builder build(Builder builder) {

		builder.setTitle(2131624341);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// The layout is inflated without a parent; it is then handed to the builder as the
		// dialog's content.
		View content = inflater.inflate(2131361881, null);

		builder.setView(content);
		builder.setPositiveButton(2131624352, new DisableAccountClickListener(this));
		builder.setNegativeButton(2131624207, new DisableAccountCancelListener(this));
		return builder;

	}

	
}
