/*
 * Shows an image element's picture and title. initView inflates the layout and finds the image and
 * label views. applyAppearanceForElement asks the shared loader to fill imageView from the
 * element's image name, then sets the label's text, style and enabled state.
 */
package com.valratix.quickform.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QImageElement;
import com.valratix.quickform.lib.QAppearance;
import com.valratix.quickform.lib.QuickFormHelper;
import com.valratix.quickform.lib.R;

public class QImageViewItem extends QViewItem {
	public ImageView imageView;
	public TextView label;

	public QImageViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void applyAppearanceForElement(QElement element) {
		super.applyAppearanceForElement(element);
		QImageElement imageElement = (QImageElement) element;
		// iImageLoader is read statically from QuickFormHelper and must be set before any image
		// row binds.
		QuickFormHelper.iImageLoader.loadImage(element, imageView, imageElement.getImageName());
		QAppearance apperance = element.getAppearance();
		// A null or empty title shows as an empty label.
		String text = TextUtils.isEmpty(imageElement.getTitle()) ? "" : imageElement.getTitle();
		label.setText(text);
		label.setTextAppearance(getContext(), apperance.getLabelTextAppearance());
		label.setEnabled(element.isEnabled());
	}

	@Override
	public View initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.qf_item_image, null, false);
		label = (TextView) view.findViewById(R.id.label);
		imageView = (ImageView) view.findViewById(R.id.image);
		return view;
	}
}
