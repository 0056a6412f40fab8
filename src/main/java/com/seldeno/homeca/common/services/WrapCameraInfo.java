package com.seldeno.homeca.common.services;

import java.io.Serializable;

/**
 * Server record of one camera: its DDNS server, serial, device login and supported services.
 */
public class WrapCameraInfo implements Serializable {
	/**
	 * The fields are public and are read through getters only. Nothing here changes them.
	 */
	public String cameraserverurl;
	public String camerasn;
	public String equipadmin;
	public String equippass;
	public String supportservice;

	public String getCameraserverurl() {
		return cameraserverurl;
	}

	public String getCamerasn() {
		return camerasn;
	}

	public String getEquipadmin() {
		return equipadmin;
	}

	public String getEquippass() {
		return equippass;
	}

	public String getSupportservice() {
		return supportservice;
	}
}
