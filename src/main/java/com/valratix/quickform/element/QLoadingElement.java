/*
 * A label row that draws itself with QLoadingViewItem; its accessory and actions all come from
 * QLabelElement.
 */
package com.valratix.quickform.element;

import android.content.Context;
import android.view.ViewGroup;

import com.valratix.quickform.ui.QLoadingViewItem;
import com.valratix.quickform.ui.QViewItem;

public class QLoadingElement extends QLabelElement {

    public QLoadingElement(String title) {
        setTitle(title);
    }

    public QLoadingElement() {
    }

    @Override
    public QViewItem createEmptyItem(Context context, ViewGroup parentView) {
        return new QLoadingViewItem(context, null);
    }
}
