/*
 * A select section limited to one choice. Its value is the first selected index, or -1 when
 * nothing is selected, and selectedItem maps that index back to its item text.
 */
package com.valratix.quickform.element;

import android.text.TextUtils;

import com.valratix.quickform.helper.ObjectHelper;

import java.util.List;

/**
 * Radio,用一个SelectGroups代表
 */
public class QRadioSection extends QSelectSection {

    public QRadioSection(List<String> items, int selected) {
        super(items, selected);

        setMultipleAllowed(false);
    }

    public QRadioSection(List<String> items, int selected, String title) {
        super(items, selected, title);

        setMultipleAllowed(false);
    }

    /**
     * Ignores every call, the constructors' own included, so the selection mode set up by
     * QSelectSection cannot be changed through this method.
     */
    @Override
    public void setMultipleAllowed(boolean allowed) {
        // not allowed.
    }

    @Override
    public void fetchValueInToObject(Object obj) {
        if (TextUtils.isEmpty(this.getKey())) {
            return;
        }
        // Writes the int index, not the item text, under the key path.
        ObjectHelper.setPathValue(obj, this.getKey(), selected());
    }

    public int selected() {
        return getSelectedIndexes().size() > 0 ? getSelectedIndexes().get(0) : -1;
    }

    public String selectedItem() {
        return getSelectedIndexes().size() > 0 ? getItems().get(selected()) : null;
    }
}
