package com.seldeno.homeca.common.services;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldeno.homeca.common.bean.GaodeCamera;
import com.seldeno.homeca.common.bean.GaodeCameraParam;

import java.util.List;

import unnamed.GsonProvider;
import unnamed.HttpUtil;

/**
 * Client of the map-camera service: the parameter goes as JSON (its opname names the operation),
 * and the reply is a result whose data is the cameras found. An empty or unreadable reply gives
 * code -1.
 */
public class GaodeCameraService {
	/**
	 * This is a mutable static, so changing it redirects every later call.
	 */
	public static String serviceUrl = "http://mapcamera.example/api/cameras";

	public static ServiceResult2<List<GaodeCamera>> getGaodeCameras(GaodeCameraParam param) {
		Gson gson = GsonProvider.getGson();
		String json = HttpUtil.httpStr("POST", serviceUrl, "application/json", null, gson.toJson(param), null, null, null).getData();
		// An empty or null body skips parsing and falls through to the -1 result.
		if (!TextUtils.isEmpty(json)) {
			try {
				// A body of another shape throws, is logged, and gives -1. A body that is the JSON
				// literal null returns null instead.
				return gson.fromJson(json, new TypeToken<ServiceResult2<List<GaodeCamera>>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new ServiceResult2<List<GaodeCamera>>(-1);
	}
}
