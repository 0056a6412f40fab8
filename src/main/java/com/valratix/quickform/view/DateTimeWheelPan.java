/*
 * Builds a Date, Time or DateTime picker from scrolling wheels, with each wheel's range clipped to
 * the minDate..maxDate window. init stores the starting date and mode. initWheels then makes one
 * adapter and one starting index per column and hands them to the parent's updateViews. A wheel
 * index is an offset from the matching begin field, so every shown value is begin plus index. When
 * a leading wheel moves, onChanged recomputes the ranges of the wheels to its right, swaps their
 * adapters and pulls their index back inside the new range. getCurDate turns the current indexes
 * back into a Date.
 */
package com.valratix.quickform.view;

import android.content.Context;
import android.util.AttributeSet;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.AbstractWheelAdapter;

import com.valratix.quickform.helper.DateHelper;
import com.valratix.quickform.helper.DateWheelAdapter;
import com.valratix.quickform.lib.R;
import com.valratix.quickform.model.DateTimeWheelPanType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.NumericWheelAdapter;

public class DateTimeWheelPan extends WheelPanView implements
		OnWheelChangedListener {

	/**
	 * Bounds of the selectable window. Both constructors set them through initData, so setMinDate
	 * or setMaxDate take effect only if called before init builds the wheels.
	 */
	public Date maxDate;
	public Date minDate;
	public DateTimeWheelPanType type = DateTimeWheelPanType.DateTime;

	/**
	 * Starting value. In Date and Time modes getCurDate also takes from it the fields that no
	 * wheel covers.
	 */
	public Date initDate = new Date();
	/**
	 * These hold the value at index 0 of each wheel and are rewritten by the refresh methods.
	 * Every index read from a wheel is added to the matching begin field.
	 */
	public int beginHour, endHour;
	public int beginMin, endMin;

	public int beginYear, endYear;
	public int beginMonth, endMonth;
	public int beginDay, endDay;

	public DateTimeWheelPan(Context context) {
		super(context);

		initData();
	}

	public DateTimeWheelPan(Context context, AttributeSet attrs) {
		super(context, attrs);

		initData();
	}

	public DateTimeWheelPanType getType() {
		return type;
	}

	public void setType(DateTimeWheelPanType type) {
		this.type = type;
	}

	public Date getMaxDate() {
		return maxDate;
	}

	public void setMaxDate(Date maxDate) {
		this.maxDate = maxDate;
	}

	public Date getMinDate() {
		return minDate;
	}

	public void setMinDate(Date minDate) {
		this.minDate = minDate;
	}

	/**
	 * A null date falls back to now. The wheels are rebuilt from scratch, so any earlier selection
	 * is lost.
	 */
	public void init(Date initDate, DateTimeWheelPanType type) {
		if (initDate == null) {
			this.initDate = new Date();
		} else {
			this.initDate = initDate;
		}

		this.type = type;

		this.initWheels();
	}

	public void initData() {
		this.minDate = DateHelper.dateFromString("1990-01-01 00:00:00",
				"yyyy-MM-dd HH:mm:ss");
		this.maxDate = DateHelper.dateFromString("2030-12-31 23:59:00",
				"yyyy-MM-dd HH:mm:ss");
	}

	public void initWheels() {
		// Set before updateViews so that each new wheel gets this object as its change listener.
		this.listener = this;

		switch (this.type) {
		// yyyyMMddHHmm
		case DateTime: {
			// Columns here are day, hour and minute, and the day index counts days from minDate.
			adapters = new AbstractWheelAdapter[3];
			initItems = new int[3];

			adapters[0] = new DateWheelAdapter(getContext(), minDate, maxDate,
					getContext().getString(R.string.df_month_day));
			initItems[0] = DateHelper.daysBetween(minDate, this.initDate);

			// refreshHour must run before the hour index is derived and before refreshMin, because
			// both read the beginHour it sets. A start before minDate's hour on the first day
			// gives a negative difference, so the index is clamped to 0.
			refreshHour(this.initItems[0]);
			initItems[1] = hour() - beginHour >= 0 ? hour() - beginHour : 0;

			refreshMin(this.initItems[0], this.initItems[1]);
			initItems[2] = this.min() - beginMin >= 0 ? this.min() - beginMin
					: 0;
		}
			break;
		case Date: {
			initItems = new int[3];

			adapters = new AbstractWheelAdapter[3];

			// Years run from minDate's year to maxDate's, so with the default window 2024 gets
			// index 2024 - 1990 = 34.
			this.beginYear = this.minYear();
			this.endYear = this.maxYear();

			adapters[0] = new NumericWheelAdapter(getContext(), beginYear,
					endYear, "%04d");

			this.initItems[0] = this.year() - beginYear;

			// The month and day ranges depend on the chosen year and month, so each refresh runs
			// before the next index is derived.
			refreshMonth(initItems[0]);

			this.initItems[1] = this.month() - beginMonth;

			refreshDay(this.initItems[0], this.initItems[1]);

			this.initItems[2] = this.day() - beginDay;
		}
			break;
		case Time: {
			adapters = new AbstractWheelAdapter[2];
			this.initItems = new int[2];

			// Time mode ignores the date part and takes its hour bounds from the hours of minDate
			// and maxDate, which are 00 to 23 with the defaults.
			beginHour = minHour();
			endHour = maxHour();
			adapters[0] = new NumericWheelAdapter(getContext(), beginHour,
					endHour, "%02d");
			this.initItems[0] = this.hour() - beginHour;

			this.refreshMin(initItems[0]);
			initItems[1] = this.min() - beginMin;
		}
			break;
		default:
			break;
		}

		this.updateViews();
	}

	private int year() {
		return DateHelper.timeInt(initDate, "yyyy");
	}

	private int maxYear() {
		return DateHelper.timeInt(maxDate, "yyyy");
	}

	private int minYear() {
		return DateHelper.timeInt(minDate, "yyyy");
	}

	private int month() {
		return DateHelper.timeInt(initDate, "MM");
	}

	private int maxMonth() {
		return DateHelper.timeInt(maxDate, "MM");
	}

	private int minMonth() {
		return DateHelper.timeInt(minDate, "MM");
	}

	private int day() {
		return DateHelper.timeInt(initDate, "dd");
	}

	private int minDay() {
		return DateHelper.timeInt(minDate, "dd");
	}

	private int maxDay() {
		return DateHelper.timeInt(maxDate, "dd");
	}

	private int hour() {
		return DateHelper.timeInt(initDate, "HH");
	}

	private int maxHour() {
		return DateHelper.timeInt(maxDate, "HH");
	}

	private int minHour() {
		return DateHelper.timeInt(minDate, "HH");
	}

	private int min() {
		return DateHelper.timeInt(initDate, "mm");
	}

	private int maxMin() {
		return DateHelper.timeInt(maxDate, "mm");
	}

	private int minMin() {
		return DateHelper.timeInt(minDate, "mm");
	}

	/**
	 * Gives the minute range for a DateTime day index and hour index. It is 0..59, except that the
	 * first hour of minDate's day starts at minDate's minute and the last hour of maxDate's day
	 * ends at maxDate's minute. The hour index is offset by beginHour, so refreshHour for the same
	 * day must run first.
	 */
	public void refreshMin(int day, int hour) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(minDate);
		cal.add(Calendar.DAY_OF_YEAR, day);

		// Days are compared as yyyyMMdd strings, so the time of day plays no part.
		String min1 = DateHelper.stringFromDate(minDate, "yyyyMMdd");
		String max1 = DateHelper.stringFromDate(maxDate, "yyyyMMdd");
		String cur1 = DateHelper.stringFromDate(cal.getTime(), "yyyyMMdd");

		beginMin = 0;
		endMin = 59;

		if (min1.equals(cur1)) {
			if (DateHelper.timeInt(minDate, "HH") == this.beginHour + hour) {
				beginMin = DateHelper.timeInt(minDate, "mm");
			}
		}

		if (max1.equals(cur1)) {
			if (DateHelper.timeInt(maxDate, "HH") == this.beginHour + hour) {
				endMin = DateHelper.timeInt(maxDate, "mm");
			}
		}

		adapters[2] = new NumericWheelAdapter(getContext(), beginMin, endMin,
				"%02d");
	}

	/**
	 * Gives the hour range for a day index counted from minDate. It is 0..23, narrowed to start at
	 * minDate's hour on its first day and to end at maxDate's hour on its last. With a maxDate of
	 * 23:59 the last day still ends at 23.
	 */
	public void refreshHour(int day) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(minDate);
		cal.add(Calendar.DAY_OF_YEAR, day);

		String min1 = DateHelper.stringFromDate(minDate, "yyyyMMdd");
		String max1 = DateHelper.stringFromDate(maxDate, "yyyyMMdd");
		String cur1 = DateHelper.stringFromDate(cal.getTime(), "yyyyMMdd");

		beginHour = 0;
		endHour = 23;

		if (min1.equals(cur1)) {
			beginHour = DateHelper.timeInt(minDate, "HH");
		}

		if (max1.equals(cur1)) {
			endHour = DateHelper.timeInt(maxDate, "HH");
		}

		adapters[1] = new NumericWheelAdapter(getContext(), beginHour, endHour,
				"%02d");
	}

	/**
	 * Gives the minute range in Time mode, where the chosen hour is beginHour plus the index,
	 * checked against the hours of minDate and maxDate. It writes column 1, the minute wheel of
	 * the two-column Time layout.
	 */
	public void refreshMin(int hour) {
		beginMin = 0;
		endMin = 59;

		if (this.beginHour + hour == this.minHour()) {
			beginMin = this.minMin();
		} else if (this.beginHour + hour == this.maxHour()) {
			endMin = this.maxMin();
		}

		adapters[1] = new NumericWheelAdapter(getContext(), beginMin, endMin,
				"%02d");
	}

	/**
	 * Months run 1..12, except that minDate's year starts at its month and maxDate's year ends at
	 * its month.
	 */
	public void refreshMonth(int year) {
		beginMonth = 1;
		endMonth = 12;

		int min = this.minMonth();
		int max = this.maxMonth();

		if (this.beginYear + year == this.minYear()) {
			beginMonth = min;
		}
		if (this.beginYear + year == this.maxYear()) {
			endMonth = max;
		}

		adapters[1] = new NumericWheelAdapter(getContext(), beginMonth,
				endMonth, "%02d");
	}

	/**
	 * Gives the day range for a year index and month index. beginMonth must already hold the range
	 * for this year, because the month is rebuilt from it.
	 */
	public void refreshDay(int year, int month) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");

		Date ddd = new Date();
		try {
			// Parsing the first of the month lets lastDayOfMonth give the month's length. For year
			// index 34 and month index 1 with beginMonth 1 this parses 20240201, so endDay becomes
			// 29.
			ddd = sf.parse(String.format("%04d%02d01", this.beginYear + year,
					this.beginMonth + month));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		beginDay = 1;
		endDay = DateHelper.timeInt(DateHelper.lastDayOfMonth(ddd), "dd");

		// Only the first month of minDate's year and the last month of maxDate's year are clipped
		// to the bounds' days.
		if (this.beginYear + year == this.minYear()
				&& this.beginMonth + month == this.minMonth()) {
			beginDay = this.minDay();
		}
		if (this.beginYear + year == this.maxYear()
				&& this.beginMonth + month == this.maxMonth()) {
			endDay = this.maxDay();
		}

		adapters[2] = new NumericWheelAdapter(getContext(), beginDay, endDay,
				"%02d");
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// The tag is the column number set in updateViews, and it tells which wheel moved.
		int index = (Integer) wheel.getTag();

		switch (this.type) {
		case Date: {
			if (index == 0) {
				// After a year change the month range may shrink, so an index past its end is
				// pulled back to the last month. The indexes are then read again so that the day
				// range uses the corrected month.
				int[] items = getCurItems();
				this.refreshMonth(items[0]);
				wheelVerticalViews[1].setViewAdapter(adapters[1]);

				if (items[1] > endMonth - beginMonth) {
					wheelVerticalViews[1].setCurrentItem(endMonth - beginMonth);
				}

				items = this.getCurItems();
				this.refreshDay(items[0], items[1]);
				wheelVerticalViews[2].setViewAdapter(adapters[2]);

				if (items[2] > endDay - beginDay) {
					wheelVerticalViews[2].setCurrentItem(endDay - beginDay);
				}
			} else if (index == 1) {
				int[] items = getCurItems();
				this.refreshDay(items[0], items[1]);
				wheelVerticalViews[2].setViewAdapter(adapters[2]);

				if (items[2] > endDay - beginDay) {
					wheelVerticalViews[2].setCurrentItem(endDay - beginDay);
				}
			}
		}
			break;
		case Time: {
			if (index == 0) {
				int[] items = getCurItems();
				this.refreshMin(items[0]);
				wheelVerticalViews[1].setViewAdapter(adapters[1]);

				if (items[1] > endMin - beginMin) {
					wheelVerticalViews[1].setCurrentItem(endMin - beginMin);
				}
			}
		}
			break;
		// Same cascade as Date mode: a day change rebuilds hours and then minutes, while an hour
		// change rebuilds only minutes.
		case DateTime: {
			if (index == 0) {
				int[] items = getCurItems();
				this.refreshHour(items[0]);

				wheelVerticalViews[1].setViewAdapter(adapters[1]);

				if (items[1] > endHour - beginHour) {
					wheelVerticalViews[1].setCurrentItem(endHour - beginHour);
				}

				items = this.getCurItems();
				this.refreshMin(items[0], items[1]);
				wheelVerticalViews[2].setViewAdapter(adapters[2]);

				if (items[2] > endMin - beginMin) {
					wheelVerticalViews[2].setCurrentItem(endMin - beginMin);
				}
			} else if (index == 1) {
				int[] items = getCurItems();
				this.refreshMin(items[0], items[1]);
				wheelVerticalViews[2].setViewAdapter(adapters[2]);

				if (items[2] > endMin - beginMin) {
					wheelVerticalViews[2].setCurrentItem(endMin - beginMin);
				}
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds a Date from the begin values plus the current indexes. Calendar months are
	 * zero-based, hence the minus one for the month.
	 */
	public Date getCurDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(this.initDate);

		int[] items = getCurItems();
		switch (type) {
		case Date:
			calendar.set(Calendar.YEAR, this.beginYear + items[0]);
			calendar.set(Calendar.MONTH, this.beginMonth + items[1] - 1);
			calendar.set(Calendar.DAY_OF_MONTH, this.beginDay + items[2]);
			break;
		case Time:
			calendar.set(Calendar.HOUR_OF_DAY, this.beginHour + items[0]);
			calendar.set(Calendar.MINUTE, this.beginMin + items[1]);
			break;
		case DateTime:
			// DateTime restarts from minDate and adds the day index, so seconds and finer fields
			// come from minDate, not from initDate.
			calendar.setTime(minDate);
			calendar.add(Calendar.DAY_OF_YEAR, items[0]);
			calendar.set(Calendar.HOUR_OF_DAY, this.beginHour + items[1]);
			calendar.set(Calendar.MINUTE, this.beginMin + items[2]);
			break;
		}

		return calendar.getTime();
	}
}
