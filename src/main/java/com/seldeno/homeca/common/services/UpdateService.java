/*
 * Each public call sends the camera UID as the uid parameter of a GET to serverUrl plus the action
 * name plus ".action". One generic helper reads the JSON reply into the matching result class. A
 * missing or unreadable reply is never returned as null; the helper builds an empty result, whose
 * result of 0 means failure.
 */
package com.seldeno.homeca.common.services;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.GsonProvider;
import unnamed.HttpUtil;

/**
 * Camera firmware update through the DDNS server: the camera's versions, asking it to update, and
 * the progress of the update. result 1 = the call succeeded.
 */
public class UpdateService {
	public static String serverUrl = "http://ddns-server.example/ddns/Device!";

	public static class ResultSetDeviceUpdate {
		public int result;

		public int getResult() {
			return result;
		}
	}

	public static class ResultGetDeviceSoft extends ResultSetDeviceUpdate {
		public String version;
		public String updateVersion;
		public String isUpdate;

		public String getVersion() {
			return version;
		}

		public String getUpdateVersion() {
			return updateVersion;
		}

		public String getIsUpdate() {
			return isUpdate;
		}
	}

	public static class ResultGetDeviceUpdateStatus extends ResultSetDeviceUpdate {
		public int updateStatus;

		public int getUpdateStatus() {
			return updateStatus;
		}
	}

	public static ResultGetDeviceSoft getDeviceSoft(String camerain) {
		return call("getDeviceSoft", camerain, ResultGetDeviceSoft.class);
	}

	public static ResultGetDeviceUpdateStatus getDeviceUpdateStatus(String camerain) {
		return call("getDeviceUpdateStatus", camerain, ResultGetDeviceUpdateStatus.class);
	}

	public static ResultSetDeviceUpdate setDeviceUpdate(String camerain) {
		return call("setDeviceUpdate", camerain, ResultSetDeviceUpdate.class);
	}

	private static <T extends ResultSetDeviceUpdate> T call(String action, String camerain, Class<T> type) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", camerain);
		// For example, getDeviceSoft("UID") requests serverUrl + "getDeviceSoft.action" with
		// uid=UID.
		String json = HttpUtil.httpGet(serverUrl + action + ".action", params);
		try {
			if (!TextUtils.isEmpty(json)) {
				return GsonProvider.getGson().fromJson(json, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Fallback for an empty or unparsable reply: a fresh instance with result 0. This
			// needs the no-arg constructor each nested class has by default.
			return type.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
