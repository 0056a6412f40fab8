/*
 * Two-text row view whose initView inflates the text layout and binds the inherited label and
 * value views, leaving all other behaviour to QLabelViewItem.
 */
package com.valratix.quickform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valratix.quickform.lib.R;

public class QTextViewItem extends QLabelViewItem 
{    
	public QTextViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View initView() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.qf_item_text, null,false);
		
		// initView runs inside the base constructor, so these fields are set before this
		// constructor's body.
		label = (TextView) contentView.findViewById(R.id.label);  
    	value = (TextView) contentView.findViewById(R.id.value);  
		
    	return contentView;
	}	
}
