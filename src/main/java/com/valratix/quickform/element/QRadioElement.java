/*
 * A single-choice row whose value is the selected index into items, where -1 means nothing is
 * chosen. setItems rebuilds one child section holding a QRadioItemElement per item. Tapping the
 * row opens QuickFormActivity with this element as "root" under request code 13001; there an item
 * reports the choice back, and onActivityResult copies the chosen index in when the keys match.
 * setValue keeps imageName in step with the chosen index.
 */
package com.valratix.quickform.element;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valratix.quickform.activity.QuickFormActivity;
import com.valratix.quickform.ui.QLabelViewItem;
import com.valratix.quickform.ui.QViewItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Radio Cell,显示为一行，用一个radio Groups代表
 */
public class QRadioElement extends QLabelElement {
    //=======================variable============================
    public List<String> items = new ArrayList<>();
    public List<String> imageItems = new ArrayList<>(); // 与items对应的图标数组

    //=======================method================================
    public QRadioElement(List<String> items, List<String> imageItems, int selected) {
        setItems(items);
        setImageItems(imageItems);
        this.value = selected;// 首选项,如果为-1,表示未选中
    }

    public QRadioElement(List<String> items, List<String> imageItems, int selected, String title) {
        setTitle(title);
        setItems(items);
        setImageItems(imageItems);
        this.value = selected;// 首选项,如果为-1,表示未选中
    }

    @Override
    public void afterApplyAppearance(QViewItem itemView) {
        QLabelViewItem labelViewItem = (QLabelViewItem) itemView;
        int selected = (int) this.value;
        if (selected < 0) {
            labelViewItem.getValue().setText("");
        } else {
            labelViewItem.getValue().setText(items.get(selected));
        }
    }

    public void createElements() {
        // Children are rebuilt from scratch, so any earlier sections are dropped. Each item
        // element stores only its index and later reads its title through the back reference set
        // in refreshElements.
        removeAllSections();
        QSection section = new QSection();
        addSection(section);

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                QRadioItemElement radioItemElement = new QRadioItemElement(i);
                section.addElement(radioItemElement);
            }
        }
    }

    public String selectedItem() {
        int selected = (int) this.value;
        return selected >= 0 ? items.get(selected) : null;
    }

    @Override
    public void refreshElements() {
        super.refreshElements();
        // Back references are set only for the one-section layout that createElements builds. They
        // let each item read its title and write the choice into this element.
        if (this.getSections().size() == 1) {
            List<QElement> elements = this.getSections().get(0).getElements();
            for (QElement element : elements) {
                if (element instanceof QRadioItemElement) {
                    ((QRadioItemElement) element).setRadioElementWeakReference(new WeakReference<>(this));
                }
            }
        }
    }

    public List<String> getImageItems() {
        return imageItems;
    }

    @Override
    public void performAction(QViewItem itemView) {
        if (TextUtils.isEmpty(this.getKey())) {
            return;
        }
        // With no visible child sections there is nothing to choose from, so the inherited label
        // behaviour runs instead of opening the picker screen.
        if (visibleNumberOfSections() < 1) {
            super.performAction(itemView);
            return;
        }
        Intent intent = new Intent(itemView.getContext(), QuickFormActivity.class);
        intent.putExtra("root", this);
        Activity activity = (Activity) itemView.getContext();
        activity.startActivityForResult(intent, 13001);
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
        createElements();
    }

    public void setImageItems(List<String> imageItems) {
        this.imageItems = imageItems;
    }

    @Override
    public void setValue(Object value) {
        super.setValue(value);
        int selected = (int) value;
        // Example: with imageItems [a.png, b.png], value 1 sets imageName to b.png, while an empty
        // image list or -1 sets it to "". The value must be a non-null Integer for the cast above.
        if (imageItems != null && imageItems.size() > 0 && selected >= 0) {
            setImageName(imageItems.get(selected));
        } else {
            setImageName("");
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 13001 && resultCode == Activity.RESULT_OK) {
            QRadioElement radioElement = (QRadioElement) data.getSerializableExtra("element");
            if (radioElement.getKey().equals(this.getKey())) {
                setValue(radioElement.getValue());
                this.refreshView();
                return true;
            }
        }
        return false;
    }
}
