/*
 * Holds one device's cloud storage settings: an access key pair and security token, bucket,
 * endpoint, location, signing region and version, storage policy and its name, server type,
 * version number and an expiration. All are public fields with plain getters and setters. It is
 * Serializable and overrides clone to return a typed copy. CloudInfoAll keeps a list of these per
 * account.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
* <p><b>云空间信息</b></p>
*/
public class CloudInfo implements Serializable, Cloneable{
	public String AccessKeyId;
	public String AccessSecretKey;
	public String Bucket;
	public String EndPoint;
	public String Location;
    public String SecurityToken;
	public String DeviceSn;
	public String SignRegion;
	public int SignVersion;
	public int StoragePolicy;
	public String StoragePolicyName;
	public int ServerType;
	public int OosVersion;
	/**
	 * Expiration is stored exactly as given. No unit conversion or expiry check happens anywhere
	 * in this class.
	 */
	public long Expiration;
	
	
	public String getAccessKeyId() {
		return AccessKeyId;
	}
	public String getAccessSecretKey() {
		return AccessSecretKey;
	}
	public String getBucket() {
		return Bucket;
	}
	public String getDeviceSn() {
		return DeviceSn;
	}
	public String getEndPoint() {
		return EndPoint;
	}
	public long getExpiration() {
		return Expiration;
	}
	public String getLocation() {
		return Location;
	}
	public int getOosVersion() {
		return OosVersion;
	}
	public String getSecurityToken() {
		return SecurityToken;
	}
	public int getServerType() {
		return ServerType;
	}
	public String getSignRegion() {
		return SignRegion;
	}
	public int getSignVersion() {
		return SignVersion;
	}
	public int getStoragePolicy() {
		return StoragePolicy;
	}
	public String getStoragePolicyName() {
		return StoragePolicyName;
	}
	public void setAccessKeyId(String accessKeyId) {
		AccessKeyId = accessKeyId;
	}
	public void setAccessSecretKey(String accessSecretKey) {
		AccessSecretKey = accessSecretKey;
	}
	public void setBucket(String bucket) {
		Bucket = bucket;
	}
	public void setDeviceSn(String deviceSn) {
		DeviceSn = deviceSn;
	}
	public void setEndPoint(String endPoint) {
		EndPoint = endPoint;
	}
	public void setExpiration(long expiration) {
		Expiration = expiration;
	}
	public void setLocation(String location) {
		Location = location;
	}
	public void setOosVersion(int oosVersion) {
		OosVersion = oosVersion;
	}
	public void setSecurityToken(String securityToken) {
		SecurityToken = securityToken;
	}
	public void setServerType(int serverType) {
		ServerType = serverType;
	}
	public void setSignRegion(String signRegion) {
		SignRegion = signRegion;
	}
	public void setSignVersion(int signVersion) {
		SignVersion = signVersion;
	}
	public void setStoragePolicy(int storagePolicy) {
		StoragePolicy = storagePolicy;
	}
	public void setStoragePolicyName(String storagePolicyName) {
		StoragePolicyName = storagePolicyName;
	}
	/**
	 * Object.clone makes a shallow field-by-field copy. Every field here is a String, int or long,
	 * and Strings are immutable, so changing a field on the copy never changes the original.
	 * Because the class implements Cloneable, super.clone does not throw
	 * CloneNotSupportedException for CloudInfo, and the cast is safe.
	 */
	@Override
	public CloudInfo clone() throws CloneNotSupportedException  {
		return (CloudInfo)super.clone();
	}
	
	

}
