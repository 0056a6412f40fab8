/*
 * Models a form row that shows a title and a value, and can also carry an image, a button and an
 * accessory. When no accessory type is set, the shown accessory, the selection style and whether
 * the row is clickable are derived from its accessory action, its action and the visible child
 * sections it inherits from QRootElement. Button taps go through perFormButtonAction, which uses
 * the row's own button action or else its root element's.
 */
package com.valratix.quickform.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valratix.quickform.helper.ObjectHelper;
import com.valratix.quickform.model.QAccessoryType;
import com.valratix.quickform.model.QSelectionStyle;
import com.valratix.quickform.ui.QLabelViewItem;
import com.valratix.quickform.ui.QViewItem;

public class QLabelElement extends QRootElement {
    public String buttonText;
    public String imageName;
    /**
     * AccessoryNone here means the accessory is left for getRealAccessoryType to derive.
     */
    public QAccessoryType accessoryType = QAccessoryType.AccessoryNone;

    public boolean buttonDisable;// 按钮是否不可用

    public String buttonDisableText;// 按钮不可用时显示的内容
    public boolean keepSelected = true;

    public QLabelElement(String title) {
        super(title);
    }

    public QLabelElement(String title, CharSequence caption) {
        setTitle(title);
        this.value = caption;
    }

    public QLabelElement() {
    }

    public QAccessoryType getAccessoryType() {
        return accessoryType;
    }

    /**
     * An explicit type wins. Otherwise an accessory action gives a detail disclosure button, and
     * at least one visible section or an action gives a disclosure indicator. With none of these
     * the result is AccessoryNone. For example, no explicit type, no accessory action and two
     * visible sections yield AccessoryDisclosureIndicator.
     */
    public QAccessoryType getRealAccessoryType() {
        if (getAccessoryType() != QAccessoryType.AccessoryNone) {
            return getAccessoryType();
        }
        return getAccessoryAction() != null ? QAccessoryType.AccessoryDetailDisclosureButton
                : (visibleNumberOfSections() > 0 || getAction() != null ? QAccessoryType.AccessoryDisclosureIndicator
                : QAccessoryType.AccessoryNone);
    }

    /**
     * Uses the same test as the indicator branch above, ignoring both accessory actions and the
     * explicit accessory type.
     */
    public QSelectionStyle getRealSelectionStyle() {
        return (visibleNumberOfSections() > 0 || getAction() != null ? QSelectionStyle.SelectionStyleBlue
                : QSelectionStyle.SelectionStyleNone);
    }

    public void setAccessoryType(QAccessoryType accessoryType) {
        this.accessoryType = accessoryType;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }


    public String getButtonText() {
        return this.buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    @Override
    public void fetchValueInToObject(Object obj) {
        // Without a key there is no path to write to, so the object is left as it is.
        if (TextUtils.isEmpty(this.getKey())) {
            return;
        }
        ObjectHelper.setPathValue(obj, this.getKey(), getValue());
    }

    @Override
    public boolean clickable() {
        return getRealAccessoryType() == QAccessoryType.AccessoryDisclosureIndicator;
    }

    @Override
    public void performAction(QViewItem itemView) {
        super.performAction(itemView);
        if (keepSelected) {

        }
    }

    @Override
    public QViewItem createEmptyItem(Context context, ViewGroup parentView) {
        return new QLabelViewItem(context, null);
    }

    public boolean isButtonDisable() {
        return this.buttonDisable;
    }

    public void setButtonDisable(boolean disable) {
        this.buttonDisable = disable;
    }

    public String getButtonDisableText() {
        return this.buttonDisableText;
    }

    public void setButtonDisableText(String buttonDisableText) {
        this.buttonDisableText = buttonDisableText;
    }

    /**
     * 执行button的action
     */
    public void perFormButtonAction(QViewItem itemView) {
        // At most one handler runs: the element's own button action, or failing that its root
        // element's; with neither, the tap is ignored.
        if (getButtonAction() != null) {
            getButtonAction().onButtonAction(this, itemView);
        } else {
            QElement parentElement = getRootElement();
            if (parentElement != null && parentElement.getButtonAction() != null) {
                parentElement.getButtonAction().onButtonAction(this,
                        itemView);
            }
        }
    }
}
