package com.valratix.quickform.element;

import android.view.View;

import com.valratix.quickform.helper.DateHelper;
import com.valratix.quickform.helper.PickerHelper;
import com.valratix.quickform.lib.R;
import com.valratix.quickform.model.DateTimeWheelPanType;
import com.valratix.quickform.ui.QEntryViewItem;
import com.valratix.quickform.ui.QViewItem;
import com.valratix.quickform.view.DateTimeWheelPan;

import java.util.Date;

/**
 * Date picker
 * 
 *
 */
public class QDateTimePickerElement extends QPickerElement {

	public DateTimeWheelPanType type = DateTimeWheelPanType.DateTime;

	public Date minDate;
	public Date maxDate;

	public QDateTimePickerElement(String title, DateTimeWheelPanType type,
			Date date) {
		setTitle(title);
		this.type = type;
		// A null date is allowed; the row then shows empty text.
		this.value = date;
	}

	public Date getMaxDate() {
		return maxDate;
	}

	public Date getMinDate() {
		return minDate;
	}

	@Override
	public void onClick(View view) {
		// The view passed in is the wheel created in performAction.
		Date date = ((DateTimeWheelPan) view).getCurDate();
		setValue(date);
		refreshView();
	}

	@Override
	public void performAction(QViewItem viewItem) {
		DateTimeWheelPan pickerView = new DateTimeWheelPan(
				viewItem.getContext(), null);
		// Bounds are applied before init so the starting date is set within them.
		if (minDate != null)
			pickerView.setMinDate(minDate);
		if (maxDate != null)
			pickerView.setMaxDate(maxDate);
		pickerView.init((Date)value,type);
		PickerHelper.showAlert(viewItem.getContext(), pickerView, this,this);
	}

	public void setMaxDate(Date maxDate) {
		this.maxDate = maxDate;
	}

	public void setMinDate(Date minDate) {
		this.minDate = minDate;
	}

	@Override
	public void setValueText(QEntryViewItem cell) {
		if (value == null) {
			cell.getValue().setText("");
		} else {
			// Each picker type maps to its own format string; the date itself is formatted by
			// DateHelper.
			String format = null;
			switch (type) {
			case Date:
				format = cell.getContext().getString(R.string.df_year_month_day);
				break;
			case DateTime:
				format = cell.getContext().getString(R.string.df_year_month_day_time);
				break;
			case Time:
				format = cell.getContext().getString(R.string.df_time);
				break;
			}
			cell.getValue().setText(
					DateHelper.stringFromDate((Date)value, format));
		}
	}
}
