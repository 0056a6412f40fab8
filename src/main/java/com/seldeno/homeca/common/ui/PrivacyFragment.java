/*
 * Shows a non-cancelable dialog that asks the user to agree to the privacy and service terms, with
 * the policy HTML shown in a WebView. show() creates the subclass PrivacyFragment_, passes the
 * content both as a field and as an argument, and adds the dialog to the activity's fragment
 * manager. build() sets the title, inflates fragment_privacy and adds the agree and disagree
 * buttons. Once the views are bound, setupViews makes both titles in the consent sentence
 * clickable and loads the content. listener is set only while the fragment is attached to an
 * activity that implements PrivacyFragmentListener.
 */
package com.seldeno.homeca.common.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.avast.android.dialogs.core.BaseDialogFragment;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import unnamed.NegativeClickListener;
import unnamed.PositiveClickListener;
import unnamed.PrivacyLinkSpan;
import unnamed.PrivacyPolicySpan;

@EFragment
public class PrivacyFragment extends BaseDialogFragment {
	public interface PrivacyFragmentListener {
	    public void privacyFragmentPositive();
	}
	
    @ViewById
	public WebView webView;
    @ViewById
    public CheckBox agreeCheckBox;
    @ViewById
    public TextView policyText;
    
	public PrivacyFragmentListener listener = null;
    
    public String content;
    
    public static void show(FragmentActivity activity,String content){                                                                                                                       
        // The subclass must be created so that view binding runs and setupViews gets called.
        PrivacyFragment fragment = new PrivacyFragment_();   
        fragment.content  = content;
        // The content is also kept in the arguments, which survive re-creation of the fragment
        // when the field does not; setupViews reads it back from there.
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        // The dialog can't be cancelled, so back presses and outside taps do nothing and the user
        // has to choose a button.
        fragment.setCancelable(false);                                                                                       
        fragment.show(activity.getSupportFragmentManager(), "PrivacyFragment");
    }
    @AfterViews
    public void setupViews(){
    	final String  uservice = "《用户隐私政策》";
    	final String  sservice = "《服务协议政策》";
    	String html = "我已阅读并同意"+uservice+"、"+sservice;
    	
    	SpannableStringBuilder span = new SpannableStringBuilder(html);
    	
    	// indexOf returns the first match of each title, and both are in html. The prefix is 7
    	// characters long and each title is 8, so the policy span covers 7 to 15 and the service
    	// span covers 16 to 24, after the separator at 15.
    	int uindex = html.indexOf(uservice);
    	int sindex = html.indexOf(sservice);
    	span.setSpan(new PrivacyPolicySpan(this) , uindex, uindex + uservice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	span.setSpan(new PrivacyLinkSpan(this),sindex,sindex +sservice.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	// Without LinkMovementMethod the clickable spans would not react to taps.
    	policyText.setMovementMethod(LinkMovementMethod.getInstance());
    	policyText.setText(span);
    	
        Activity av = getActivity();
        PreferenceManager.getDefaultSharedPreferences(av);
        av.getApplicationContext().getPackageName();
        
        WebView wob = webView;
        WebSettings set = wob.getSettings();
        set.setJavaScriptEnabled(false);
        set.setAllowFileAccess(false);
        set.setDefaultTextEncodingName("UTF-8");
        // A null field, as after re-creation, falls back to the "content" argument saved by
        // show().
        if (content == null && getArguments() != null)
            content = getArguments().getString("content");
        // A null base URL and text/html in UTF-8 render content as an inline page rather than
        // loading it from a network address.
        wob.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        
    }
	@Override
	public Builder build(Builder builder) {
		builder.setTitle(R.string.privacy);

        final LayoutInflater li = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams")
		View v = li.inflate(R.layout.fragment_privacy, null);
        
        builder.setView(v);

        
        // Both listeners receive this fragment; the buttons' effects live in those classes.
        builder.setPositiveButton(R.string.btn_agree, new PositiveClickListener(this));
        
        builder.setNegativeButton(R.string.disagree, new NegativeClickListener(this));
        
        return builder;
	}

	@Override
	public Context getContext() {
		// Returns the host activity, or null while the fragment is not attached.
		return getActivity();
	}
	@Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host does not implement PrivacyFragmentListener, listener stays null.
        if (context instanceof PrivacyFragmentListener)
            listener = (PrivacyFragmentListener) context;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach drops the reference to the departing activity.
        listener = null;
    }
}
