package com.valratix.quickform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valratix.quickform.element.QMultilineElement;
import com.valratix.quickform.helper.DownwardCompatibility;
import com.valratix.quickform.lib.QAppearance;
import com.valratix.quickform.lib.R;

/**
 * 长文本输入界面
 * 
 *
 */
public class QMultilineActivity extends QBaseActivity implements TextWatcher,
		View.OnFocusChangeListener, TextView.OnEditorActionListener {

	public EditText editText;
	public QMultilineElement multilineElement;

	/**
	 * Guards against registering this watcher twice, which would write every edit into the element
	 * twice.
	 */
	public boolean textWatcherAdded = false;

	/**
	 * Expects an "element" extra holding a QMultilineElement; without it the title lookup fails.
	 */
	private void processIntent() {
		multilineElement = (QMultilineElement) getIntent()
				.getSerializableExtra("element");
		String title = multilineElement.getTitle();
		getSupportActionBar()
				.setTitle(
						TextUtils.isEmpty(title) ? getString(R.string.qf_please_input_text)
								: title);
		editText.setText(multilineElement.describePreSuf());
		editText.setHint(multilineElement.getPlaceholder());
		QAppearance appearance = multilineElement.getAppearance();
		editText.setTextAppearance(this, appearance.getEntryTextAppearance());
		DownwardCompatibility.setBackground(editText,
				appearance.getEntryBackground());
		editText.setEnabled(multilineElement.isEnabled());
		// The multi-line flag is always OR-ed in, whatever input type the element asks for.
		int inputType = multilineElement.getInputType()
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		editText.setInputType(inputType);
		editText.setImeOptions(multilineElement.getRealImeOption());
		editText.setMaxEms(multilineElement.getMaxLength());
		// Added only after setText, so the initial decorated text is not written back into the
		// element's value.
		addTextWatcher();
	}

	private void addTextWatcher() {
		if (!textWatcherAdded) {
			textWatcherAdded = true;
			editText.addTextChangedListener(this);
		}
	}

	private void removeTextWatcher() {
		if (textWatcherAdded) {
			textWatcherAdded = false;
			editText.removeTextChangedListener(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qf_entry_multiline);
		editText = (EditText) findViewById(R.id.container);
		editText.setOnFocusChangeListener(this);
		processIntent();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up button returns the edited element as the result before the shared helper can
		// plain-finish the activity.
		if (item.getItemId() == android.R.id.home) {
			Intent res = new Intent();
			res.putExtra("element", multilineElement);
			setResult(RESULT_OK, res);
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Null check covers text changes that fire before processIntent has set the element.
		if (multilineElement != null) {
			multilineElement.setValue(s.toString());
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (multilineElement != null) {
			// On focus the raw value is shown and tracked; on blur the watcher is removed first,
			// so the prefix/suffix text is not saved as the value.
			if (hasFocus) {
				editText.setText(multilineElement.valueDescription());
				addTextWatcher();
			} else {
				removeTextWatcher();
				editText.setText(multilineElement.describePreSuf());
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves editor actions to the default handling.
		return false;
	}
}
