/*
 * Base form element that holds a key, a value, a binding expression, validation settings and
 * transient callbacks, and sits in a QSection that leads on to a QRootElement. Appearance,
 * actions, long-click, accessory and value-observer lookups use the element's own setting first
 * and fall back to the root's. getItem attaches the element to a view item, and refreshView paints
 * it through beforeApplyAppearance, two appearance passes and afterApplyAppearance; subclasses
 * fill in these hooks along with createEmptyItem and fetchValueInToObject. checkItem runs equality
 * and regex validation on the value that fetchValueInToObject writes into a map.
 */
package com.valratix.quickform.element;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valratix.quickform.helper.CommonValueWrapper;
import com.valratix.quickform.helper.IQValueWrapper;
import com.valratix.quickform.helper.RegexHelper;
import com.valratix.quickform.helper.StringHelper;
import com.valratix.quickform.lib.IQAccessoryAction;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.lib.IQButtonAction;
import com.valratix.quickform.lib.IQEntryDelegate;
import com.valratix.quickform.lib.IQLongClickAction;
import com.valratix.quickform.lib.IValueObserver;
import com.valratix.quickform.lib.QAppearance;
import com.valratix.quickform.lib.QBindingEvaluator;
import com.valratix.quickform.lib.QClassicAppearance;
import com.valratix.quickform.model.QLabelingPolicy;
import com.valratix.quickform.model.QValidateType;
import com.valratix.quickform.ui.QViewItem;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * base element type
 */
public class QElement implements Serializable {

	public static final String TAG = "QElement";

	/**
	 * the key to bind, eg: 'abcode.name'
	 */
	public String key;

	/**
	 * user data
	 */
	public Object value;

	/**
	 * the bind expression
	 */
	public String bind;

	/**
	 * Left null to inherit; getAppearance resolves it lazily and stores the result here.
	 */
	public QAppearance appearance;

	public boolean hidden;

	/**
	 * extern value for other
	 */
	public Object extValue;

	/**
	 * Both links are weak and transient, so they never keep the section or view alive and are null
	 * after deserialization; every reader must handle a null reference or a cleared referent.
	 */
	public transient WeakReference<QSection> parentSection;
	public transient WeakReference<QViewItem> viewItemWeakReference;

	/**
	 * check equal
	 */
	public QElement equalElement;

	/**
	 * transient describer
	 */
	public transient IQValueWrapper describer;

	/**
	 * is shallow
	 */
	public boolean shallowBind = true;

	public QLabelingPolicy labelingPolicy;

	/**
	 * validate type
	 */
	public QValidateType validateType = QValidateType.Validate_Ok;

	/**
	 * validate msg
	 */
	public String validateMsg;

	/**
	 * reg ex
	 */
	public String regExp;

	/**
	 * is enabled
	 */
	public boolean enabled = true;

	/**
	 * The callbacks are transient, so a deserialized element has no handlers of its own, and with
	 * parentSection also cleared it has no root to fall back to.
	 */
	public transient IQEntryDelegate entryDelegate;

	public transient IValueObserver valueObserver;

	public transient IQAction action;

	public transient IQLongClickAction longClickAction;

	public transient IQAccessoryAction accessoryAction;

	public transient IQButtonAction buttonAction;

	public QElement() {
	}

	public QElement(String key) {
		this.key = key;
	}

	/**
	 * A new QBindingEvaluator is created on every call, in all three overloads.
	 */
	public void bindToObject(Object object) {
		new QBindingEvaluator().bindObject(this, object);
	}

	public void bindToObject(Object object, boolean autoCreate) {
		new QBindingEvaluator().bindObject(this, object);
	}

	public void bindToObject(Object object, String prefix) {
		new QBindingEvaluator().bindObject(this, object, prefix);
	}

	/**
	 * check the item
	 */
	public QValidateType checkItem() {
		// Reset first so a failure from an earlier run does not linger when this run passes;
		// callers can read the outcome from the return value or from validateType.
		validateType = QValidateType.Validate_Ok;

		// Equality is checked before the regex, so an element that fails both reports
		// Validate_Equal.
		if (!isEqualToItem()) {
			validateType = QValidateType.Validate_Equal;
			return validateType;
		}

		// Without a key there is nothing to look up in the fetched map, so the regex check is
		// skipped and Ok is returned.
		if (TextUtils.isEmpty(key)) {
			return validateType;
		}

		Map<String, Object> dic = new HashMap<String, Object>();
		// The base fetchValueInToObject writes nothing, so for a plain QElement the map stays
		// empty and the regex is tested against the conversion of null; subclasses that write
		// their value under the key give the check a real value.
		fetchValueInToObject(dic);

		// reg ex
		String regExpStr = regExp;
		// The lookup uses the whole key string as one map key.
		Object val = dic.get(key);
		String strVal = StringHelper.toString(val);

		if (!RegexHelper.matches(strVal, regExpStr)) {
			validateType = QValidateType.Validate_Reg;
			return validateType;
		}

		return validateType;
	}

	/**
	 * Subclasses override this to put their current value into dic; checkItem and isEqualToItem
	 * each pass in a fresh HashMap.
	 */
	public void fetchValueInToObject(Object dic) {

	}

	public void fetchValueUsingBindingsIntoObject(Object object) {
		new QBindingEvaluator().fetchValueFromObject(this, object);
	}

	public IQAccessoryAction getAccessoryAction() {
		return accessoryAction;
	}

	public IQAction getAction() {
		return action;
	}

	public QAppearance getAppearance() {
		// An element without its own appearance takes the root's instance and keeps it, so later
		// changes to the root's appearance field are not seen here. If it is still null, a new
		// QClassicAppearance is stored, so the method never returns null.
		if (appearance == null) {
			// get from root
			QElement rootElement = getRootElement();
			if (rootElement != null) {
				appearance = rootElement.getAppearance();
			}
		}

		if (appearance == null) {
			appearance = new QClassicAppearance();
		}

		return appearance;
	}

	public String getBind() {
		return bind;
	}

	public IQButtonAction getButtonAction() {
		return buttonAction;
	}

	public IQEntryDelegate getEntryDelegate() {
		return entryDelegate;
	}

	public QElement getEqualElement() {
		return equalElement;
	}

	public Object getExtValue() {
		return extValue;
	}

	public QViewItem getItem(Context context, View view, ViewGroup parent) {
		QViewItem item = null;
		// A null view means there is no recycled row, so createEmptyItem builds one; otherwise the
		// passed view is cast to QViewItem and reused.
		if (view == null) {
			item = createEmptyItem(context, parent);
		} else {
			item = (QViewItem) view;
		}

		// setElement must run before refreshView, whose guard skips any item whose element is not
		// this one.
		this.viewItemWeakReference = new WeakReference<QViewItem>(item);

		item.setElement(this);

		refreshView();

		return item;
	}

	public String getKey() {
		return key;
	}

	public QLabelingPolicy getLabelingPolicy() {
		return labelingPolicy;
	}

	public IQLongClickAction getLongClickAction() {
		return longClickAction;
	}

	public WeakReference<QSection> getParentSection() {
		return parentSection;
	}

	/**
	 * get real parent section
	 */
	public QSection getRealSection() {
		// Returns null both when no section was set and when the weakly held section has been
		// collected.
		if (parentSection == null) {
			return null;
		}

		QSection section = parentSection.get();
		return section;
	}

	public QRootElement getRootElement() {
		QSection section = getRealSection();
		if (section != null) {
			return section.getRealRootElement();
		}

		return null;
	}

	public String getValidateMsg() {
		return validateMsg;
	}

	public QValidateType getValidateType() {
		return validateType;
	}

	public Object getValue() {
		return value;
	}

	public IValueObserver getValueObserver() {
		return valueObserver;
	}

	public QViewItem getViewItem() {
		if (viewItemWeakReference == null) {
			return null;
		}

		QViewItem item = viewItemWeakReference.get();
		return item;
	}

	public WeakReference<QViewItem> getViewItemWeakReference() {
		return viewItemWeakReference;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * is Equal To item
	 */
	public boolean isEqualToItem() {
		// With no partner element, or an empty key on either side, the element counts as equal and
		// validation passes.
		if (equalElement == null) {
			return true;
		}

		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(equalElement.getKey())) {
			return true;
		}

		// Each side fetches into its own map and looks up under its own key; both values go
		// through StringHelper.toString before comparison, so values of different types match when
		// their string forms are equal.
		Map<String, Object> selfDic = new HashMap<String, Object>();
		fetchValueInToObject(selfDic);

		Map<String, Object> toDic = new HashMap<String, Object>();
		equalElement.fetchValueInToObject(toDic);

		String selfValue = StringHelper.toString(selfDic.get(key));
		String toValue = StringHelper.toString(toDic
				.get(equalElement.getKey()));

		return selfValue.equals(toValue);
	}

	/**
	 * is footer
	 */
	public boolean isFooter() {
		QSection section = getRealSection();
		if (section == null) {
			return false;
		}

		// This is an identity comparison: only the exact instance registered as footer matches.
		QElement footer = section.getFooter();
		return footer == this;
	}

	/**
	 * is header
	 */
	public boolean isHeader() {
		QSection section = getRealSection();
		if (section == null) {
			return false;
		}

		QElement back = section.getHeader();
		return back == this;
	}

	public boolean isHidden() {
		return hidden;
	}

	/**
	 * is last
	 */
	public boolean isLastVisibleElementInSection() {
		// Hidden elements, headers and footers never count as the last visible element.
		if (hidden || isHeader() || isFooter()) {
			return false;
		}

		QSection section = getRealSection();
		if (section == null) {
			return false;
		}

		// Example: getVisibleIndexForElement returning 2 while visibleNumberOfElements is 3 gives
		// true, and an index of 1 gives false.
		int availableValue = section.getVisibleIndexForElement(this);
		int total = section.visibleNumberOfElements();

		return availableValue == total - 1;
	}

	public boolean isShallowBind() {
		return shallowBind;
	}

	/**
	 * The element's own handler wins, and the root's handler runs only when none is set here; with
	 * neither, nothing happens. performAction and performLongClickAction follow the same rule.
	 */
	public void performAccessoryAction(QViewItem real) {
		if (this.accessoryAction != null) {
			this.accessoryAction.onAccessoryAction(this, real);
		} else {
			QElement rootElement = getRootElement();
			if (rootElement != null) {
				// get from root
				if (rootElement.getAccessoryAction() != null) {
					rootElement.getAccessoryAction().onAccessoryAction(this,
							real);
				}
			}
		}
	}

	public void performAction(QViewItem real) {
		if (this.action != null) {
			this.action.onAction(this, real);
		} else {
			QElement rootElement = getRootElement();
			if (rootElement != null) {
				// get from root
				if (rootElement.getAction() != null) {
					rootElement.getAction().onAction(this, real);
				}
			}
		}
	}

	/**
	 * perform long click
	 * 
	 * @param real
	 */
	public void performLongClickAction(QViewItem real) {
		if (this.longClickAction != null) {
			this.longClickAction.onLongClickAction(this, real);
		} else {
			QElement rootElement = getRootElement();
			if (rootElement != null) {
				// get from root
				if (rootElement.getLongClickAction() != null) {
					rootElement.getLongClickAction().onLongClickAction(this,
							real);
				}
			}
		}
	}

	/**
	 * refresh view
	 */
	public void refreshView() {
		if (viewItemWeakReference == null) {
			return;
		}

		QViewItem current = viewItemWeakReference.get();
		// The item may have been collected, or reused by getItem for another element; in both
		// cases nothing is painted, so another element's row is not overwritten.
		if (current == null || current.getElement() != this) {
			return;
		}

		// The before hook runs first and the after hook last, so subclasses can prepare the item
		// and then adjust what the two appearance passes set.
		beforeApplyAppearance(current);
		current.applyAppearanceForElement(this);
		current.applyAppearanceForElement2(this);
		afterApplyAppearance(current);
	}

	/**
	 * Runs only the second appearance pass, behind the same guard as refreshView and without the
	 * before and after hooks.
	 */
	public void refreshView2() {
		if (viewItemWeakReference == null) {
			return;
		}

		QViewItem current = viewItemWeakReference.get();
		if (current == null || current.getElement() != this) {
			return;
		}

		current.applyAppearanceForElement2(this);
	}

	public void setAccessoryAction(IQAccessoryAction action) {
		this.accessoryAction = action;
	}

	public void setAction(IQAction action) {
		this.action = action;
	}

	public void setAppearance(QAppearance appearance) {
		this.appearance = appearance;
	}

	public void setBind(String bind) {
		this.bind = bind;
	}

	public void setButtonAction(IQButtonAction buttonAction) {
		this.buttonAction = buttonAction;
	}

	public void setDescriber(IQValueWrapper valueWrapper) {
		this.describer = valueWrapper;
	}

	/**
	 * set is enabled
	 * 
	 * @param enabled
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * set entry delegate
	 * 
	 * @param entryDelegate
	 */
	public void setEntryDelegate(IQEntryDelegate entryDelegate) {
		this.entryDelegate = entryDelegate;
	}

	public void setEqualElement(QElement equalElement) {
		this.equalElement = equalElement;
	}

	public void setExtValue(Object extValue) {
		this.extValue = extValue;
	}

	/**
	 * The same guard means focus is requested only on an item that still shows this element.
	 */
	public void setFocus() {
		if (viewItemWeakReference == null) {
			return;
		}

		QViewItem current = viewItemWeakReference.get();
		if (current == null || current.getElement() != this) {
			return;
		}

		current.requestFocus();
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLabelingPolicy(QLabelingPolicy labelingPolicy) {
		this.labelingPolicy = labelingPolicy;
	}

	/**
	 * set a long click action
	 * 
	 * @param longClickAction
	 */
	public void setLongClickAction(IQLongClickAction longClickAction) {
		this.longClickAction = longClickAction;
	}

	public void setParentSection(WeakReference<QSection> parentSection) {
		this.parentSection = parentSection;
	}

	/**
	 * Assigns the value without notifying any observer, unlike setValue.
	 */
	public void setPureValue(Object value) {
		this.value = value;
	}

	public void setRegExp(String regExp) {
		this.regExp = regExp;
	}

	public void setShallowBind(boolean shallowBind) {
		this.shallowBind = shallowBind;
	}

	public void setValidateMsg(String validateMsg) {
		this.validateMsg = validateMsg;
	}

	/**
	 * Notifies the element's own observer if one is set, otherwise the root's; only one of them is
	 * called.
	 */
	public void setValue(Object value) {
		this.value = value;

		if (valueObserver != null) {
			valueObserver.valueChanged(this);
		} else {
			QElement rootElement = getRootElement();
			if (rootElement != null) {
				// get from root
				if (rootElement.getValueObserver() != null) {
					rootElement.getValueObserver().valueChanged(this);
				}
			}
		}
	}

	/**
	 * set a value observer
	 * 
	 * @param valueObserver
	 */
	public void setValueObserver(IValueObserver valueObserver) {
		this.valueObserver = valueObserver;
	}

	/**
	 * The describer is created lazily as a CommonValueWrapper and kept; a describer set through
	 * setDescriber is used instead.
	 */
	public String valueDescription() {
		if (describer == null) {
			describer = new CommonValueWrapper();
		}

		return describer.describe(value);
	}

	public void onAccessorySelected(ListView listView, int index) {
	}

	/**
	 * clickable
	 */
	public boolean clickable() {
		// Base elements report that they are not clickable; subclasses override this.
		return false;
	}

	/**
	 * The base returns null; getItem depends on subclasses overriding this whenever no view is
	 * passed in.
	 */
	public QViewItem createEmptyItem(Context context, ViewGroup rootView) {
		return null;
	}

	/**
	 * after apply appearance
	 * 
	 * @param item
	 */
	public void afterApplyAppearance(QViewItem item) {

	}

	/**
	 * before apply appearance
	 * 
	 * @param item
	 */
	public void beforeApplyAppearance(QViewItem item) {

	}

	/**
	 * on activity result
	 * 
	 * @param reqCode
	 * @param resultCode
	 * @param intent
	 */
	public boolean onActivityResult(int reqCode, int resultCode,
			Intent intent) {
		return false;
	}

	/**
	 * called when the cell is selected
	 * 
	 * @param listView
	 * @param index
	 */
	public void onSelected(ListView listView, int index) {

	}

}
