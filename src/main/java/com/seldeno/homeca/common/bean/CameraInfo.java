/*
 * Holds one camera's server fields and derives from them what the screens need: the plain UID and
 * channel from camerain, name and memo from camerasn, service flags from supportservice, and a
 * display state from the dates, the refresh flag and viStatus. The derived values are parsed from
 * the strings on every call and never cached. Cameras sort by camerain, and saveSet writes the
 * code rate through KeyValueStore.
 */
package com.seldeno.homeca.common.bean;

import android.content.Context;

import java.io.Serializable;
import java.util.Date;

import unnamed.AppConfig;
import unnamed.KeyValueStore;

/**
 * One camera of a list. camerain may carry an NVR channel after ":" ("UID:2"); camerasn is the
 * name, optionally followed by ":memo"; supportservice is a comma-separated list of the services
 * the device has (txb, dkb, qdb, microclass, trans, cloud, update). viStatus: 1 online, 0 offline,
 * -1 not known yet.
 */
public class CameraInfo implements Serializable, Comparable<CameraInfo> {
	// Ordinals are read by the list screen: keep the order.
	public enum CameraType {
		PERSONAL, PERSONALSHARE, AGENTSHARE, OTHER, DEMO
	}

	public enum CameraState {
		/**
		 * isValid returns only STOPPED, REFESHING, ONLINE, DISCONNECT or EMPTY. NOTVALID and
		 * SHARED never come from this class.
		 */
		STOPPED, NOTVALID, DISCONNECT, ONLINE, REFESHING, SHARED, EMPTY
	}

	public enum CloudState {
		UNKNOWN, INACTIVE, ACTIVE, UNSURPPORT, ORDERED
	}

	public String camerain;
	public String camerasn;
	public String cameraserverurl;
	public String access_code;
	public String saccessCode;
	public String equipadmin;
	public String equippass;
	public String supportservice;
	public String camerabelongto;
	public String wxServer;
	public String codeRate;
	public String cloudAcc;
	public Date activedate;
	public Date deactivedate;
	public CameraType cameraType = CameraType.PERSONAL;
	public CloudState cloudstate = CloudState.UNKNOWN;
	public CloudInfo cloud;
	public CameraInfo linkCamera;
	public boolean isTrans;
	/**
	 * Starts true, so a new record reports REFESHING from isValid until setRefresh(false) is
	 * called.
	 */
	public boolean refresh = true;
	public int viStatus = -1;

	public String getCamerain() {
		return camerain;
	}

	public void setCamerain(String camerain) {
		this.camerain = camerain;
	}

	public String getPureCamerain() {
		// Takes everything before the first ':', so "UID:2" gives "UID". camerain must not be
		// null.
		int i = camerain.indexOf(':');
		return i < 0 ? camerain : camerain.substring(0, i);
	}

	public String getRealCamerain() {
		return getPureCamerain();
	}

	public int getNvrCnt() {
		int i = camerain.indexOf(':');
		// Parses the text after the first ':' as a number: "UID:2" gives 2 and a plain UID gives
		// 0. A non-numeric suffix throws NumberFormatException.
		return i < 0 ? 0 : Integer.parseInt(camerain.substring(i + 1));
	}

	public String getCloudName() {
		// Every ':' becomes '_', so "UID:2" gives "UID_2".
		return camerain.replace(":", "_");
	}

	public String getCamerasn() {
		// A null camerasn returns null. "Hall:front door" gives "Hall".
		int i = camerasn == null ? -1 : camerasn.indexOf(':');
		return i < 0 ? camerasn : camerasn.substring(0, i);
	}

	public String getFullCamerasn() {
		return camerasn;
	}

	public String getMemo() {
		int i = camerasn == null ? -1 : camerasn.indexOf(':');
		// Returns "" when there is no memo or the name is null, never null. Only the first ':'
		// splits, so "Hall:a:b" gives "a:b".
		return i < 0 ? "" : camerasn.substring(i + 1);
	}

	public void setCamerasn(String camerasn) {
		this.camerasn = camerasn;
	}

	public String getCameraserverurl() {
		return cameraserverurl;
	}

	public void setCameraserverurl(String cameraserverurl) {
		this.cameraserverurl = cameraserverurl;
	}

	public String getAccess_code() {
		return access_code;
	}

	public void setAccess_code(String access_code) {
		this.access_code = access_code;
	}

	public String getSaccessCode() {
		return saccessCode;
	}

	public void setSaccessCode(String saccessCode) {
		this.saccessCode = saccessCode;
	}

	public String getEquipadmin() {
		return equipadmin;
	}

	public void setEquipadmin(String equipadmin) {
		this.equipadmin = equipadmin;
	}

	public String getEquippass() {
		return equippass;
	}

	public void setEquippass(String equippass) {
		this.equippass = equippass;
	}

	public void setSupportservice(String supportservice) {
		this.supportservice = supportservice;
	}

	public String getCamerabelongto() {
		return camerabelongto;
	}

	public void setCamerabelongto(String camerabelongto) {
		this.camerabelongto = camerabelongto;
	}

	public String getWxServer() {
		return wxServer;
	}

	public void setWxServer(String wxServer) {
		this.wxServer = wxServer;
	}

	public void setCodeRate(String codeRate) {
		this.codeRate = codeRate;
	}

	public void setCloudAcc(String cloudAcc) {
		this.cloudAcc = cloudAcc;
	}

	public void setActivedate(Date activedate) {
		this.activedate = activedate;
	}

	public void setDeactivedate(Date deactivedate) {
		this.deactivedate = deactivedate;
	}

	public CameraType getCameraType() {
		return cameraType;
	}

	public void setCameraType(CameraType cameraType) {
		this.cameraType = cameraType;
	}

	public CloudState getCloudstate() {
		return cloudstate;
	}

	public void setCloudstate(CloudState cloudstate) {
		this.cloudstate = cloudstate;
	}

	public CloudInfo getCloud() {
		return cloud;
	}

	public void setCloud(CloudInfo cloud) {
		this.cloud = cloud;
	}

	public CameraInfo getLinkCamera() {
		return linkCamera;
	}

	public void setLinkCamera(CameraInfo linkCamera) {
		this.linkCamera = linkCamera;
	}

	public boolean isTrans() {
		return isTrans;
	}

	public void setIsTrans(boolean isTrans) {
		this.isTrans = isTrans;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public int getviStatus() {
		return viStatus;
	}

	public void setviStatus(int viStatus) {
		this.viStatus = viStatus;
	}

	public String getSnapFilePath() {
		// ':' becomes '.', so channel 2 of UID is stored as UID.2.jpg in the snapshot directory.
		return AppConfig.snapshotDir + "/" + camerain.replace(":", ".") + ".jpg";
	}

	private boolean hasService(String name) {
		// Splits on commas, trims each entry and ignores case, so "TXB, cloud" matches both "txb"
		// and "cloud". Only whole entries match, never substrings.
		if (supportservice == null)
			return false;
		for (String s : supportservice.split(","))
			if (s.trim().equalsIgnoreCase(name))
				return true;
		return false;
	}

	public boolean isTxb() {
		return hasService("txb");
	}

	public boolean isDkb() {
		return hasService("dkb");
	}

	public boolean isQdb() {
		return hasService("qdb");
	}

	public boolean isMicroClass() {
		return hasService("microclass");
	}

	public boolean isTransDev() {
		return hasService("trans");
	}

	public boolean isCloudSupport() {
		return hasService("cloud");
	}

	public boolean isUpdate() {
		return hasService("update");
	}

	public boolean isShared() {
		// Only PERSONALSHARE counts. AGENTSHARE is not reported as shared.
		return cameraType == CameraType.PERSONALSHARE;
	}

	public boolean isNeedPassword() {
		// A null or empty code means no password, and isAccessPassed then accepts any input, null
		// included.
		return saccessCode != null && saccessCode.length() > 0;
	}

	public boolean isAccessPassed(String pwd) {
		// Case-sensitive comparison. A null pwd fails whenever a code is set.
		return !isNeedPassword() || saccessCode.equals(pwd);
	}

	public boolean isNeedSharePassword() {
		return access_code != null && access_code.length() > 0;
	}

	public boolean isSharedPassed(String pwd) {
		return !isNeedSharePassword() || access_code.equals(pwd);
	}

	public boolean isOutOfService() {
		// A null date leaves that side open, so with both dates null the camera is never out of
		// service.
		Date now = new Date();
		return (activedate != null && now.before(activedate)) || (deactivedate != null && now.after(deactivedate));
	}

	public boolean isRealOffLine() {
		return viStatus == 0;
	}

	public CameraState isValid() {
		// The order decides the result: the dates beat refresh, and refresh beats viStatus, so a
		// camera past deactivedate shows STOPPED even while online. Example: refresh false with
		// viStatus -1 gives EMPTY.
		if (isOutOfService())
			return CameraState.STOPPED;
		if (refresh)
			return CameraState.REFESHING;
		if (viStatus == 1)
			return CameraState.ONLINE;
		return viStatus == 0 ? CameraState.DISCONNECT : CameraState.EMPTY;
	}

	/**
	 * Keeps the camera's chosen code rate, under "coderate_" plus camerain.
	 */
	public void saveSet(Context context) {
		// The key includes any channel suffix, so each NVR channel keeps its own rate. A null
		// codeRate is passed on as it is.
		new KeyValueStore(context).saveKeyValue("coderate_" + camerain, codeRate);
	}

	@Override
	public int compareTo(CameraInfo another) {
		// Plain string order, so both camerain values must be non-null. "UID:10" sorts before
		// "UID:2" because '1' precedes '2'.
		return camerain.compareTo(another.camerain);
	}
}
