/*
 * One choice inside a QRadioElement's picker screen, identified only by its index. Before drawing,
 * it takes its title, image and checkmark from the parent radio element through a weak back
 * reference. A tap writes its index into the parent, returns the parent as the "element" result
 * with RESULT_OK and finishes the hosting activity. Without a live parent it falls back to
 * QSelectItemElement behaviour.
 */
package com.valratix.quickform.element;

import android.app.Activity;
import android.content.Intent;

import com.valratix.quickform.model.QAccessoryType;
import com.valratix.quickform.ui.QViewItem;

import java.lang.ref.WeakReference;

/**
 * QRadioElement的Item元素的配置
 */
public class QRadioItemElement extends QSelectItemElement {
    /**
     * Transient, so it is left out when the element is serialized; QRadioElement.refreshElements
     * sets it. It must be set before drawing or tapping, because both dereference it.
     */
    public transient WeakReference<QRadioElement> radioElementWeakReference;

    public QRadioItemElement(int index) {
        super(index);
    }

    @Override
    public void beforeApplyAppearance(QViewItem itemView) {
        QRadioElement radioElement = radioElementWeakReference.get();
        if (radioElement != null) {
            // 通过Radio的Index来设置title
            setTitle(radioElement.getItems().get(getIndex()));
            if (radioElement.getImageItems() != null && radioElement.getImageItems().size() > 0) {
                setImageName(radioElement.getImageItems().get(getIndex()));
            }
            int itemValue = (int) radioElement.getValue();
            // Only the item whose index equals the parent's value shows a checkmark.
            if (itemValue == getIndex()) {
                setAccessoryType(QAccessoryType.AccessoryCheckmark);
            } else {
                setAccessoryType(QAccessoryType.AccessoryNone);
            }

        } else {
            super.beforeApplyAppearance(itemView);
        }
    }

    @Override
    public void performAction(QViewItem itemView) {
        QRadioElement radioElement = radioElementWeakReference.get();
        if (radioElement != null) {
            radioElement.setValue(getIndex());
            Intent intent = new Intent();
            intent.putExtra("element", radioElement);
            Activity activity = (Activity) itemView.getContext();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            super.performAction(itemView);
        }
    }

    public WeakReference<QRadioElement> getRadioElementWeakReference() {
        return radioElementWeakReference;
    }

    public void setRadioElementWeakReference(WeakReference<QRadioElement> radioElementWeakReference) {
        this.radioElementWeakReference = radioElementWeakReference;
    }
}
