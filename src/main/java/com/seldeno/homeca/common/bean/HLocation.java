package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
 * A location fix, broadcast as the "location" extra of the action com.homeca.location.
 */
public class HLocation implements Serializable {
	/**
	 * No range is checked. Both values are 0.0 until set.
	 */
	public double latitude;
	public double longitude;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
