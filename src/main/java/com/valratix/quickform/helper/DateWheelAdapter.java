package com.valratix.quickform.helper;

import android.content.Context;

import antistatic.spinnerwheel.adapters.AbstractWheelAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheel adapter of the days from minDate to maxDate; item i is minDate plus i days shown in format.
 */
public class DateWheelAdapter extends AbstractWheelAdapter {
	public Date minDate;
	public Date maxDate;
	public String format;

	public DateWheelAdapter(Context context, Date minDate, Date maxDate, String format) {
		this.minDate = minDate;
		this.maxDate = maxDate;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Both ends count, so equal days give 1 item. maxDate earlier than minDate gives 0 or
		// less.
		return DateHelper.daysBetween(minDate, maxDate) + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(minDate);
		// add, unlike roll, carries into the month and year.
		cal.add(Calendar.DAY_OF_YEAR, index);
		return DateHelper.stringFromDate(cal.getTime(), format);
	}
}
