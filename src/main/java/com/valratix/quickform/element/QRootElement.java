/*
 * Holds an ordered list of sections, which in turn hold elements, forming a form tree in which a
 * root can sit inside another root's section. Counting, indexing, validation and focus search skip
 * hidden sections. The row indexes used there are flat positions across all visible sections, with
 * each section's size taken from visibleNumberOfElementsIncludeHF. Binding, fetching, validation
 * and activity results are passed to the sections in order, and a tap or showActivity opens
 * QuickFormActivity with this root as the "root" extra.
 */
package com.valratix.quickform.element;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valratix.quickform.activity.QuickFormActivity;
import com.valratix.quickform.lib.QuickFormHelper;
import com.valratix.quickform.model.QFormType;
import com.valratix.quickform.ui.QViewItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class QRootElement extends QElement {

    public String emptyMessage;
    public QFormType formType = QFormType.List;
    public Object sectionTemplate;
    public String title;
    public int colNum = 3;
    /**
     * Sections added through addSection or setSections get a weak reference back to this root;
     * sections put straight into this list do not.
     */
    public List<QSection> sections = new ArrayList<>();
    /**
     * Transient, so it is left out when the root is serialized; refreshListView depends on it.
     */
    public transient WeakReference<QuickFormHelper> quickFormHelperWeakReference;

    public QRootElement(String title) {
        super(title);
    }

    public QRootElement() {

    }

    public QFormType getFormType() {
        return formType;
    }

    public void setFormType(QFormType formType) {
        this.formType = formType;
    }

    public Object getSectionTemplate() {
        return sectionTemplate;
    }

    public void setSectionTemplate(Object sectionTemplate) {
        this.sectionTemplate = sectionTemplate;
    }

    public int getColNum() {
        return colNum;
    }

    public void setColNum(int colNum) {
        this.colNum = colNum;
    }

    public String getEmptyMessage() {
        return emptyMessage;
    }

    public void setEmptyMessage(String message) {
        this.emptyMessage = message;
    }

    /**
     * Offers the result to each section in order and stops at the first one that reports it
     * handled.
     */
    public void onRootActivityResult(int code, int resultCode, Intent data) {
        for (QSection section : sections) {
            if (section.onActivityResult(code, resultCode, data)) {
                break;
            }
        }
    }

    @Override
    public void performAction(QViewItem itemView) {
        // The inherited action runs first; a root with no visible sections then opens nothing.
        super.performAction(itemView);
        if (visibleNumberOfSections() < 1) {
            return;
        }
        Intent intent = new Intent(itemView.getContext(), QuickFormActivity.class);
        intent.putExtra("root", this);
        itemView.getContext().startActivity(intent);
    }

    public void showActivity(Context context) {
        Intent intent = new Intent(context, QuickFormActivity.class);
        intent.putExtra("root", this);
        context.startActivity(intent);
    }

    @Override
    public void bindToObject(Object obj) {
        this.bindToObject(obj, false);
    }

    @Override
    public void bindToObject(Object obj, boolean skipSelfValue) {
        // When skipSelfValue is true the sections are skipped, but this element's own value is
        // still bound by the superclass. When the bind expression contains "iterate", the sections
        // are cleared instead of being bound.
        if (!skipSelfValue) {
            if (!TextUtils.isEmpty(this.getBind()) && this.getBind().contains("iterate")) {
                removeAllSections();
            } else {
                for (QSection section : sections) {
                    section.bindToObject(obj);
                }
            }
        }
        super.bindToObject(obj);
    }

    /**
     * Depth-first search in section order, hidden sections included, that descends into nested
     * roots. The first match in that order wins. The key must not be null.
     */
    public QElement elementWithKey(String key) {
        for (QSection section : sections) {
            for (QElement element : section.getElements()) {
                if (key.equals(element.getKey())) {
                    return element;
                }
                if (element instanceof QRootElement) {
                    QElement tmpElement = ((QRootElement) element).elementWithKey(key);
                    if (tmpElement != null) {
                        return tmpElement;
                    }
                }
            }
        }
        return null;
    }

    public QRootElement rootWithKey(String key) {
        QElement element = this.elementWithKey(key);
        if (element != null && element instanceof QRootElement) {
            return (QRootElement) element;
        }
        return null;
    }

    /**
     * Searches only this root's own sections, not those of nested roots.
     */
    public QSection sectionWithKey(String key) {
        for (QSection section : sections) {
            if (key.equals(section.getKey())) {
                return section;
            }
        }
        return null;
    }

    /**
     * Returns the flat visible row of the first focusable entry after element, or -1. A null
     * element starts the search at the first row. Example: with visible sections of 3 and 4 rows
     * and the next focusable entry at row 1 of the second section, the result is 3 + 1 = 4. An
     * element inside a hidden section is never matched, so the result is then -1.
     */
    public int findElementIndexToFocusOnAfter(QElement element) {
        int currentIndex = 0;
        boolean lookNext = (element == null);
        for (QSection section : sections) {
            if (section.isHidden()) {
                continue;
            }
            for (QElement e : section.getElements()) {
                if (e == element) {
                    lookNext = true;
                    continue;
                }
                if (lookNext && e instanceof QEntryElement) {
                    if (((QEntryElement) e).canTaskFocus()) {
                        int index = section.getVisibleIndexForElementIncludeHF(e) + currentIndex;
                        return index;
                    }
                }
            }
            // Only visible sections add to the offset, in the same way visibleIndexOfElement
            // counts.
            currentIndex += section.visibleNumberOfElementsIncludeHF();
        }
        return -1;
    }

    /**
     * Walks the sections the same way but returns the element itself; entries that cannot take
     * focus, such as multiline or picker entries, are passed over.
     */
    public QEntryElement findElementToFocusOnAfter(QElement element) {
        QEntryElement entryElement = null;
        boolean lookNext = (element == null);
        for (QSection section : sections) {
            if (section.isHidden()) {
                continue;
            }
            for (QElement e : section.getElements()) {
                if (e == element) {
                    lookNext = true;
                    continue;
                }
                if (lookNext && e instanceof QEntryElement) {
                    entryElement = (QEntryElement) e;
                    if (entryElement.canTaskFocus()) {
                        return entryElement;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Remembers the last focusable entry seen and returns it when element is reached, or null if
     * none came before. If element is not found in a visible section, the result is null.
     */
    public QEntryElement findElementToFocusOnBefore(QElement element) {
        QEntryElement entryElement = null;
        for (QSection section : sections) {
            if (section.isHidden()) {
                continue;
            }
            for (QElement e : section.getElements()) {
                if (e == element) {
                    return entryElement;
                }
                if (e instanceof QEntryElement) {
                    QEntryElement tmpEntryElement = (QEntryElement) e;
                    if (tmpEntryElement.canTaskFocus()) {
                        entryElement = tmpEntryElement;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void fetchValueInToObject(Object obj) {
        for (QSection section : sections) {
            section.fetchValueInToObject(obj);
        }
    }

    @Override
    public void fetchValueUsingBindingsIntoObject(Object obj) {
        super.fetchValueUsingBindingsIntoObject(obj);
        for (QSection section : sections) {
            section.fetchValueUsingBindingsIntoObject(obj);
        }
    }

    /**
     * Hidden sections are not validated; the first failing element in visible section order is
     * returned.
     */
    public QElement checkItems() {
        for (QSection section : sections) {
            if (section.isHidden()) {
                continue;
            }
            QElement errorElement = section.checkItems();
            if (errorElement != null) {
                return errorElement;
            }
        }
        return null;
    }

    public void setQuickFormHelperWeakReference(WeakReference<QuickFormHelper> helperWeakReference) {
        this.quickFormHelperWeakReference = helperWeakReference;
    }

    /**
     * Example: for sections [A visible, B hidden, C visible], C gets index 1. A hidden section or
     * one that is not in the list gives -1.
     */
    public int getVisibleIndexForSection(QSection section) {
        if (section.isHidden()) {
            return -1;
        }
        int visibleIndex = 0;
        for (QSection tmpSection : sections) {
            if (section == tmpSection) {
                return visibleIndex;
            }
            if (!tmpSection.isHidden()) {
                visibleIndex++;
            }
        }
        return -1;
    }

    // 获取可视元素的数量
    public int visibleNumberOfElements() {
        int count = 0;
        for (QSection section : sections) {
            if (section.isHidden()) {
                continue;
            }
            count += section.visibleNumberOfElementsIncludeHF();
        }
        return count;
    }

    // 获取可视的SectionList数量
    public int visibleNumberOfSections() {
        int count = 0;
        for (QSection section : sections) {
            if (section.isHidden()) {
                continue;
            }
            count++;
        }
        return count;
    }

    // 获取可视的SectionList
    public QSection getVisibleSectionForIndex(int index) {
        // Here index counts visible sections only.
        for (QSection section : sections) {
            if (section.isHidden()) {
                continue;
            }
            if (index == 0) {
                return section;
            }
            index--;
        }
        return null;
    }

    // 获取指定索引的Section
    public QSection getSectionForIndex(int index) {
        return sections.get(index);
    }

    // 获取可视元素
    public QElement visibleElementOfIndex(int index) {
        int visibleElementIndex = 0;
        QSection section = null;
        for (int i = 0; i < sections.size(); i++) {
            section = sections.get(i);

            if (section.isHidden()) {
                continue;
            }
            visibleElementIndex = section.visibleNumberOfElementsIncludeHF();
            // Example with visible sections of 3 and 2 rows and index 4: since 4 > 2, index
            // becomes 1 for the second section. There 1 > 1 fails, so the loop stops and element 1
            // of that section is returned.
            if (index > visibleElementIndex - 1) {
                index -= visibleElementIndex;
            } else {
                break;
            }
        }
        if (index > visibleElementIndex - 1) {
            return null;
        }
        return section.getVisibleElementForIndexIncludeHF(index);
    }

    // 获取可视元素的索引值
    public int visibleIndexOfElement(QElement element) {
        int visibleIndex = 0;
        QSection section;
        for (int i = 0; i < sections.size(); i++) {
            section = sections.get(i);
            if (section.isHidden()) {
                continue;
            }
            // A negative index means the element is not among this section's visible rows, so the
            // section's row count is added and the search moves on.
            int elementIndex = section.getVisibleIndexForElementIncludeHF(element);
            if (elementIndex >= 0) {
                return visibleIndex + elementIndex;
            } else {
                visibleIndex += section.visibleNumberOfElementsIncludeHF();
            }
        }
        return -1;
    }

    public void addSection(QSection section) {
        sections.add(section);
        // The back reference is weak, so a section does not keep its root reachable.
        section.setRootElement(new WeakReference<>(this));
    }

    public void refreshElements() {
        for (QSection section : sections) {
            // Re-attaches every section to this root before each one refreshes its own elements,
            // so sections that were placed in the list directly get linked as well.
            section.setRootElement(new WeakReference<>(this));
            section.refreshElements();
        }
    }

    public void refreshListView() {
        // setQuickFormHelperWeakReference must be called first. If the helper has already been
        // collected, nothing is refreshed.
        QuickFormHelper helper = quickFormHelperWeakReference.get();
        if (helper != null) {
            helper.refreshListView();
        }
    }

    public int numberOfSections() {
        return sections.size();
    }

    public void removeAllSections() {
        sections.clear();
    }

    public List<QSection> getSections() {
        return sections;
    }

    public void setSections(List<QSection> sections) {
        // Sections are copied into the existing list through addSection, so each one gets its back
        // reference.
        this.sections.clear();
        for (QSection section : sections) {
            this.addSection(section);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
