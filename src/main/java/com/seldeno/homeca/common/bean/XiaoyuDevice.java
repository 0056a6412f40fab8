/*
 * Parcelable holder of three strings, so a device can be put in an Intent or Bundle. writeToParcel
 * and CREATOR must keep the same field order (serial, name, number), or the values land in the
 * wrong fields.
 */
package com.seldeno.homeca.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video-call device bound to the account: its serial, the name shown and its call number.
 */
public class XiaoyuDevice implements Parcelable {
	public String deviceSN;
	public String displayName;
	public String nemoNumber;

	/**
	 * CREATOR builds each device through this constructor before filling its fields.
	 */
	public XiaoyuDevice() {
	}

	public String getDeviceSN() {
		return deviceSN;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getNemoNumber() {
		return nemoNumber;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceSN);
		dest.writeString(displayName);
		dest.writeString(nemoNumber);
	}

	public static final Parcelable.Creator<XiaoyuDevice> CREATOR = new Creator<XiaoyuDevice>() {
		@Override
		public XiaoyuDevice createFromParcel(Parcel source) {
			XiaoyuDevice device = new XiaoyuDevice();
			device.deviceSN = source.readString();
			device.displayName = source.readString();
			device.nemoNumber = source.readString();
			return device;
		}

		@Override
		public XiaoyuDevice[] newArray(int size) {
			// Only allocates the array; every slot starts as null.
			return new XiaoyuDevice[size];
		}
	};
}
