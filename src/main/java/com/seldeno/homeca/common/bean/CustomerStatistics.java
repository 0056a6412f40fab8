package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
 * Visitor count of one period (an hour "HH:mm" or a day) of a camera's statistics.
 */
public class CustomerStatistics implements Serializable {
	public static final long serialVersionUID = 1L;

	/**
	 * Day holds either an hour "HH:mm" or a day, depending on the period queried.
	 */
	public String Day;
	public int TrafficIn;

	public String getDay() {
		return Day;
	}

	public int getTrafficIn() {
		return TrafficIn;
	}
}
