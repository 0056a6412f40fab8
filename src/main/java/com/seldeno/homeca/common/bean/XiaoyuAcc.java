/*
 * Holds an account's id, room fields, user id, name, key and user type, and passes them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order and types: one long, six strings, then one int. CREATOR relies on this
 * to rebuild the object.
 */
package com.seldeno.homeca.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class XiaoyuAcc implements Parcelable {
	public long id;
	public String room;
	public String roomName;
	public String roomPsw;
	public String usercelid;
	public String name;
	public String securityKey;
	public int usertype; //1=main

	public XiaoyuAcc() {

	}

	public long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getRoom() {
		return room;
	}
	public String getRoomName() {
		return roomName;
	}
	public String getRoomPsw() {
		return roomPsw;
	}
	public String getSecurityKey() {
		return securityKey;
	}
	public String getUsercelid() {
		return usercelid;
	}
	public int getUsertype() {
		return usertype;
	}
	/**
	 * 返回是否为主账号
	 */
	public boolean isMain(){
		// The no-arg constructor leaves usertype at 0, so a fresh object is not main until
		// usertype is set to 1.
		return usertype==1;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public void setRoomPsw(String roomPsw) {
		this.roomPsw = roomPsw;
	}
	public void setSecurityKey(String securityKey) {
		this.securityKey = securityKey;
	}
	public void setUsercelid(String usercelid) {
		this.usercelid = usercelid;
	}
	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the reads in XiaoyuAcc(Parcel). A new field has to be added to
		// both at the same position, or later fields are read into the wrong members.
		dest.writeLong(id);
		dest.writeString(room);
		dest.writeString(roomName);
		dest.writeString(roomPsw);
		dest.writeString(usercelid);
		dest.writeString(name);
		dest.writeString(securityKey);
		dest.writeInt(usertype);
	}

	/**
	 * Android looks up this static CREATOR field to unparcel the class; it delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<XiaoyuAcc> CREATOR = new Creator<XiaoyuAcc>(){
		@Override
		public XiaoyuAcc createFromParcel(Parcel source) {
			return new XiaoyuAcc(source);
		}

		@Override
		public XiaoyuAcc[] newArray(int size) {
			return new XiaoyuAcc[size];
		}

	};

	public XiaoyuAcc(Parcel source){
		id = source.readLong();
		room = source.readString();
		roomName = source.readString();
		roomPsw = source.readString();
		usercelid = source.readString();
		name = source.readString();
		securityKey = source.readString();
		usertype = source.readInt();
	}

}
