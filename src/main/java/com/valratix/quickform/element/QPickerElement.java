/*
 * Lets the user pick one entry per column from columns of strings, and stores the choice in value
 * as an int[] of row indexes. performAction builds a WheelPanView with one wheel per column. It
 * shows the view through PickerHelper, with this element as both the click listener and the cancel
 * listener. onClick stores the wheels' current rows, onCancel clears the value only when empty is
 * allowed, and setValueText renders the chosen entries on the row.
 */
package com.valratix.quickform.element;

import android.content.DialogInterface;
import android.view.View;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.AbstractWheelAdapter;

import com.valratix.quickform.helper.PickerHelper;
import com.valratix.quickform.model.QAccessoryType;
import com.valratix.quickform.model.QValidateType;
import com.valratix.quickform.ui.QEntryViewItem;
import com.valratix.quickform.ui.QViewItem;
import com.valratix.quickform.view.WheelPanView;

import java.util.List;

import unnamed.ArrayWheelAdapter;

public class QPickerElement extends QEntryElement implements OnWheelChangedListener, View.OnClickListener, DialogInterface.OnCancelListener {
    /**
     * items.get(i) holds the choices for wheel i.
     */
    public List<List<String>> items;
    public boolean allowEmpty = false;

    public QPickerElement(String title, List<List<String>> items, int[] selected) {
        setTitle(title);
        this.items = items;
        this.value = selected;
    }

    public QPickerElement() {
    }

    @Override
    public void afterApplyAppearance(QViewItem itemView) {
        QEntryViewItem entryViewItem = (QEntryViewItem) itemView;
        entryViewItem.getTextValue().setVisibility(View.GONE);
        entryViewItem.getValue().setVisibility(View.VISIBLE);
        setValueText(entryViewItem);
    }

    @Override
    public QValidateType checkItem() {
        // An unset value fails validation unless allowEmpty is true; otherwise the inherited entry
        // checks decide.
        if (allowEmpty == false && value == null) {
            this.validateType = QValidateType.Validate_Reg;
            return validateType;
        }
        return super.checkItem();
    }

    @Override
    public boolean canTaskFocus() {
        return false;
    }

    @Override
    public QAccessoryType getRealAccessoryType() {
        return QAccessoryType.AccessoryDisclosureIndicator;
    }

    public boolean isAllowEmpty() {
        return allowEmpty;
    }

    public void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    public void setValueText(QEntryViewItem entryViewItem) {
        // Each index is looked up in the column at the same position, so value must not have more
        // entries than items has columns. Example: items [[A,B],[x,y,z]] with value {1,2} gives
        // "B\tz\t", with each entry followed by a tab.
        if (this.value == null) {
            entryViewItem.getValue().setText("");
        } else {
            int[] selected = (int[]) this.value;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selected.length; i++) {
                stringBuilder.append(items.get(i).get(selected[i])).append("\t");
            }
            entryViewItem.getValue().setText(stringBuilder.toString());
        }
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (allowEmpty) {
            setValue(null);
            this.refreshView();
        }
    }

    // on button clicked
    @Override
    public void onClick(View v) {
        // The clicked view is expected to be the WheelPanView itself; its current rows become the
        // new value before the row is redrawn.
        WheelPanView wheelPanView = (WheelPanView) v;
        this.setValue(wheelPanView.getCurItems());
        this.refreshView();
    }

    @Override
    public void performAction(QViewItem itemView) {
        WheelPanView wheelPanView = new WheelPanView(itemView.getContext(), null);
        // The value's length sets the number of wheels; a null value starts every column of items
        // at its first row.
        int[] selected = this.value != null ? (int[]) this.value : new int[items.size()];
        AbstractWheelAdapter[] wheelAdapters = new AbstractWheelAdapter[selected.length];
        for (int i = 0; i < selected.length; i++) {
            String[] data = new String[items.get(i).size()];
            items.get(i).toArray(data);
            wheelAdapters[i] = new ArrayWheelAdapter<>(itemView.getContext(), data);
        }
        wheelPanView.initItems(wheelAdapters, selected, false, this);
        PickerHelper.showAlert(itemView.getContext(), wheelPanView, this, this);
    }
}
