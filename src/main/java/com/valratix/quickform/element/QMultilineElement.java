/*
 * Edits a text value on a separate screen. Tapping the row starts QMultilineActivity with this
 * element as the "element" extra under request code 13000. onActivityResult copies the returned
 * element's value back when its key matches. The inline text widget is hidden, and the row is kept
 * out of focus navigation.
 */
package com.valratix.quickform.element;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valratix.quickform.activity.QMultilineActivity;
import com.valratix.quickform.model.QAccessoryType;
import com.valratix.quickform.ui.QEntryViewItem;
import com.valratix.quickform.ui.QViewItem;

public class QMultilineElement extends QEntryElement {

    public QMultilineElement(String key, String title) {
        super(key, title);
    }

    @Override
    public QAccessoryType getRealAccessoryType() {
        return QAccessoryType.AccessoryDisclosureIndicator;
    }

    @Override
    public void afterApplyAppearance(QViewItem itemView) {
        QEntryViewItem entryViewItem = (QEntryViewItem) itemView;
        entryViewItem.getTextValue().setVisibility(View.GONE);
    }

    @Override
    public boolean onActivityResult(int code, int resultCode, Intent data) {
        // The result is matched by key. Only an element whose key equals the returned one takes
        // the value and reports true, which lets the caller stop offering the result.
        if (code == 13000 && resultCode == Activity.RESULT_OK) {
            QElement item = (QMultilineElement) data.getSerializableExtra("element");
            if (item.getKey().equals(this.getKey())) {
                setValue(item.getValue());
                return true;
            }
        }
        return false;
    }

    @Override
    public void performAction(QViewItem itemView) {
        // An empty key could never be matched in onActivityResult, so the editor is not opened at
        // all.
        if (TextUtils.isEmpty(this.getKey())) {
            return;
        }
        Intent intent = new Intent(itemView.getContext(), QMultilineActivity.class);
        intent.putExtra("element", this);
        // The item view's context must be an Activity for startActivityForResult to be reachable.
        Activity activity = (Activity) itemView.getContext();
        activity.startActivityForResult(intent, 13000);
    }

    @Override
    public boolean canTaskFocus() {
        return false;
    }
}
