/*
 * Loads an image into an ImageView only when the path looks like a numeric resource id. For a
 * QImageElement with a bitmap dealer, it decodes the resource, passes it through the dealer and
 * shows the result instead.
 */
package com.valratix.quickform.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QImageElement;

public class CommonImageLoader implements IImageLoader {
	@Override
	public void loadImage(QElement element, ImageView view, String imagePath) {
		// A path that fails this pattern leaves the view untouched.
		if(RegexHelper.matches(imagePath, "\\-?[1-9]\\d+(\\.\\d+)?")){
			int resId = Integer.parseInt(imagePath);
			if(element instanceof QImageElement){
				QImageElement imageElement = (QImageElement) element;
				if(imageElement.getBitmapDealer() != null){
					Bitmap newBitmap = BitmapFactory.decodeResource(view.getResources(), resId);
					newBitmap = imageElement.getBitmapDealer().deal(newBitmap);
					view.setImageBitmap(newBitmap);
					return;
				}
			}
			view.setImageResource(resId);
		}
	}
	
}
