/*
 * Binds a QRootElement to a ListView or GridView through the inner adapter. The adapter maps
 * visible positions to elements, asks each element for its row view, and takes each row's view
 * type from that element's class index in the static registeredItem list. The static init() must
 * fill that list before an adapter is attached, because getViewTypeCount reports its size. The
 * helper also validates elements, shows the first error as a toast and scrolls to the failing
 * element and focuses it. As the root's entry delegate, it moves focus to the next element on an
 * editor action. The image loader and activity helper are static and shared by every helper.
 */
package com.valratix.quickform.lib;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.valratix.quickform.activity.IActivityHelper;
import com.valratix.quickform.activity.SimpleActivityHelper;
import com.valratix.quickform.element.QActionElement;
import com.valratix.quickform.element.QBadgeElement;
import com.valratix.quickform.element.QBooleanElement;
import com.valratix.quickform.element.QButtonElement;
import com.valratix.quickform.element.QDateTimePickerElement;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QEmptyListElement;
import com.valratix.quickform.element.QEntryElement;
import com.valratix.quickform.element.QHypeLinkSegmentElement;
import com.valratix.quickform.element.QImageElement;
import com.valratix.quickform.element.QIntentElement;
import com.valratix.quickform.element.QLabelElement;
import com.valratix.quickform.element.QLoadingElement;
import com.valratix.quickform.element.QMultilineElement;
import com.valratix.quickform.element.QPickerElement;
import com.valratix.quickform.element.QProgressElement;
import com.valratix.quickform.element.QRadioElement;
import com.valratix.quickform.element.QRadioItemElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.element.QSeekBarElement;
import com.valratix.quickform.element.QSelectItemElement;
import com.valratix.quickform.element.QTabSegmentElement;
import com.valratix.quickform.element.QTextElement;
import com.valratix.quickform.element.QWebElement;
import com.valratix.quickform.helper.CommonImageLoader;
import com.valratix.quickform.helper.DensityUtil;
import com.valratix.quickform.helper.IImageLoader;
import com.valratix.quickform.model.QFormType;
import com.valratix.quickform.model.QValidateType;
import com.valratix.quickform.ui.QViewItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class QuickFormHelper implements IQEntryDelegate {
	public static final String TAG = "QuickFormHelper";
	public List<Class<? extends QElement>> registeredItemInstance = new ArrayList<Class<? extends QElement>>();
	/**
	 * Shared by every helper; an element's view type is its index here, so the order of
	 * registration matters.
	 */
	public static List<Class<? extends QElement>> registeredItem = new ArrayList<Class<? extends QElement>>();
	public Context context;
	public QRootElement rootElement;
	public AbsListView container;
	public QuickFormAdapter adapter = new QuickFormAdapter();

	public static IImageLoader iImageLoader  = new CommonImageLoader();

	public static IActivityHelper activityHelper  = new SimpleActivityHelper();

	public static IImageLoader getiImageLoader() {
		return iImageLoader;
	}

	public static IActivityHelper getActivityHelper() {
		return activityHelper;
	}

	/**
	 * Each call appends the built-in classes again; calling it twice duplicates them and doubles
	 * the view type count, though lookups still find the first copy.
	 */
	public static void init(){
		registeredItem.add(QLabelElement.class);
		registeredItem.add(QBadgeElement.class);
		registeredItem.add(QEntryElement.class);
		registeredItem.add(QMultilineElement.class);
		registeredItem.add(QSeekBarElement.class);
		registeredItem.add(QLoadingElement.class);
		registeredItem.add(QProgressElement.class);
		registeredItem.add(QEmptyListElement.class);
		registeredItem.add(QSelectItemElement.class);
		registeredItem.add(QImageElement.class);
		registeredItem.add(QRadioElement.class);
		registeredItem.add(QRadioItemElement.class);
		registeredItem.add(QBooleanElement.class);
		registeredItem.add(QPickerElement.class);
		registeredItem.add(QDateTimePickerElement.class);
		registeredItem.add(QIntentElement.class);
		registeredItem.add(QTextElement.class);
		registeredItem.add(QWebElement.class);
		registeredItem.add(QButtonElement.class);
		registeredItem.add(QActionElement.class);
		registeredItem.add(QTabSegmentElement.class);
		registeredItem.add(QHypeLinkSegmentElement.class);
	}

	public static void registerItem(Class<? extends QElement> itemClazz){
		registeredItem.add(itemClazz);
	}
	public void registerItemInstance(Class<? extends QElement> itemClazz){
		registeredItemInstance.add(itemClazz);
	}

	public static void setiImageLoader(IImageLoader iImageLoader) {
		QuickFormHelper.iImageLoader = iImageLoader;
	}

	public static void setActivityHelper(IActivityHelper activityHelper) {
		QuickFormHelper.activityHelper = activityHelper;
	}

	public class QuickFormAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts only visible elements, so positions shift when visibility changes and
			// refreshListView must be called.
			return rootElement.visibleNumberOfElements();
		}

		@Override
		public Object getItem(int position) {
			return rootElement.visibleElementOfIndex(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return registeredItem.size();
		}

		/**
		 * 获取Item项的类型，类型的id即为registeredItem对应的index值
		 */
		@Override
		public int getItemViewType(int position) {
			// The class must match exactly, so a subclass of a registered class does not match it.
			// For example, after init() a QEntryElement gets type 2. Unmatched classes fall back
			// to 0 and share QLabelElement's recycled views.
			QElement qe = rootElement.visibleElementOfIndex(position);
			for(int i=0;i<registeredItem.size();i++){
				if(qe.getClass() == registeredItem.get(i)){
					return i;
				}
			}
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return rootElement.visibleElementOfIndex(position).getItem(context,
					convertView, parent);

		}

		@Override
		public boolean isEnabled(int position) {
			QElement element = rootElement.visibleElementOfIndex(position);
			// Header and footer rows are never selectable, whatever their enabled flag says.
			if (!element.isHeader() && !element.isFooter() && element.isEnabled()) {
				return true;
			} else
				return false;

		}

		@Override
		public boolean areAllItemsEnabled() {
			// Returning false makes the list ask isEnabled for each row.
			return false;
		}

	}

	public QuickFormHelper() {

	}

	/**
	 * rootElement is assigned before the grid is set up, because initGridView reads its column
	 * count. Any container that is not a ListView is cast to GridView, so other AbsListView types
	 * throw here. The root holds this helper only through a weak reference.
	 */
	public void init(Context context, AbsListView container, QRootElement rootElement) {
		this.context = context;
		this.container = container;
		this.rootElement = rootElement;
		rootElement.setEntryDelegate(this);
		rootElement.setQuickFormHelperWeakReference(new WeakReference<QuickFormHelper>(this));
		if (container instanceof ListView) {
			initListView((ListView) container);
			rootElement.setFormType(QFormType.List);
		} else {
			initGridView((GridView) container);
			rootElement.setFormType(QFormType.Grid);
		}

	}

	public void initListView(ListView listView) {
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// A cache color hint of 0 is transparent, and the selector is transparent too, so rows
		// keep their own backgrounds when scrolled or pressed.
		listView.setCacheColorHint(0);
		listView.setSelector(android.R.color.transparent);
		listView.setAdapter(adapter);

	}

	public static final int QF_REQUEST_MULTILINE = 13000;
	public static final int QF_REQUEST_RADIO = 13001;

	public void initGridView(GridView listView) {
		listView.setCacheColorHint(0);
		listView.setSelector(android.R.color.transparent);
		listView.setNumColumns(rootElement.getColNum());
		listView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		listView.setGravity(Gravity.LEFT);
		// 4dp of spacing is converted to pixels for this device and then truncated to an int.
		listView.setHorizontalSpacing((int) DensityUtil.applyDimensionDp(context,4));
		listView.setVerticalSpacing((int) DensityUtil.applyDimensionDp(context,4));
		listView.setAdapter(adapter);
	}

	/**
	 * Stops at the first element that does not return Validate_Ok: it shows that element's error,
	 * scrolls to it and returns false. An empty list returns true.
	 */
	public boolean checkItems(List<QElement> elements) {
		for (QElement element : elements) {
			if (element.checkItem() != QValidateType.Validate_Ok) {
				Toast.makeText(context, checkItemErr(element),
						Toast.LENGTH_SHORT).show();
				focusItem(element);
				return false;
			}

		}
		return true;
	}

	public boolean simpleCheckItems() {

		QElement qe;
		// The root returns the first element that fails its check, or null when all pass.
		if ((qe = rootElement.checkItems()) != null) {

			Toast.makeText(context, checkItemErr(qe),
					Toast.LENGTH_SHORT).show();
			focusItem(qe);
			return false;
		}
		return true;
	}



	/**
	 * Returns "" for null or for validate types with no case below. The field name falls back to
	 * an entry's placeholder when the title is empty; a non-empty validate message replaces the
	 * default text only for regex failures.
	 */
	public String checkItemErr(QElement qe) {
		String err = "";
		if (qe != null) {
			Context context = this.context;
			String title = ((QRootElement) qe).getTitle();
			if (TextUtils.isEmpty(title)) {
				if (qe instanceof QEntryElement) {
					title = ((QEntryElement) qe).getPlaceholder();
				}
			}
			switch (qe.getValidateType()) {

				case Validate_Reg:
					if (TextUtils.isEmpty(qe.getValidateMsg())) {
						err = context.getString(R.string.regex_err, title);
					} else {
						err = qe.getValidateMsg();
					}

					break;

				case Validate_Equal:
					String equalTitle = ((QRootElement) qe.getEqualElement()).getTitle();
					if (TextUtils.isEmpty(equalTitle)) {
						if (qe.getEqualElement() instanceof QEntryElement) {
							equalTitle = ((QEntryElement) qe.getEqualElement()).getPlaceholder();
						}
					}
					err = context.getString(R.string.equal_err, title,
							equalTitle);
					break;
				case Validate_MinLen:
					err = context.getString(R.string.min_length_err,
							title,
							((QEntryElement) qe).getMinLength());
					break;
				case Validate_MaxLen:
					err = context.getString(R.string.max_length_err,
							title,
							((QEntryElement) qe).getMaxLength());
					break;

			}

		}
		return err;
	}

	/**
	 * setSelection only scrolls; setFocus is posted so it runs after the list has laid out the
	 * row.
	 */
	public void focusItem(QElement qe) {
		container.setSelection(rootElement.visibleIndexOfElement(qe));
		final QElement qet = qe;
		container.post(new Runnable() {
			@Override
			public void run() {
				qet.setFocus();
			}
		});

	}

	/**
	 * Focuses only a row that is off-screen. For example, with rows 3 to 8 shown, item 10 scrolls,
	 * focuses and returns true, while item 5 or -1 returns false and does nothing.
	 */
	public boolean focusItem(int item) {
		if (item >= 0) {
			if (item > container.getLastVisiblePosition()
					|| item < container.getFirstVisiblePosition()) {
				QElement qe = rootElement.visibleElementOfIndex(item);
				container.setSelection(item);
				final QElement qet = qe;
				container.post(new Runnable() {
					@Override
					public void run() {
						qet.setFocus();
					}
				});
				return true;
			}
		}

		return false;
	}

	public void refreshListView() {
		// Makes the list query the counts and views again after elements change visibility or
		// content.
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onEditorAction(QElement ele, QViewItem viewItem, int actionId,
								  KeyEvent event) {

		// Returns focusItem's result, so the action counts as handled only when focus had to
		// scroll to reach the next element.
		int index = rootElement.findElementIndexToFocusOnAfter(ele);
		return focusItem(index);


	}





}
