/*
 * Asks the camera connection in mMediaFetchWrap for its Wi-Fi scan, polls until the JSON text
 * arrives, and turns each access point into a map with ssid, capabilities and level keys, the keys
 * WifiApListAdapter reads. The whole exchange runs under the connection's read lock, which the
 * finally block releases. Success stores the list under INFO. Each failure instead stores an error
 * code under RESULT.
 */
package com.seldeno.homeca.common.wlan;

import android.content.Context;

import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWifiListTask extends CameraTask {
	public GetWifiListTask(Context ctx, TaskManager db, TaskListener listener,
			Map<String, Object> args) {
		super(ctx, db, listener, args);
	}

	@Override
	protected void doWork(Map<String, Object> args) throws InterruptedException {

		// The lock is held through the request and the polling below, so an interrupt during
		// Thread.sleep still reaches the unlock in finally.
		mMediaFetchWrap.lockConnection.readLock().lock();
		try {

			if (checkMediaFetch()) {

				// Only a return of 1 counts as an accepted request. Any other value reports
				// ERRGETWIFILIST without polling.
				if (mMediaFetchWrap.mMediaFetch.getWifiList() == 1) {
					JSONObject json;
					String wifiDatas = mMediaFetchWrap.mMediaFetch
							.getWifiInfoDatas();
					int i = 0;
					// Polls once a second, at most ten times, so the wait is about ten seconds
					// before giving up.
					while (wifiDatas == null && i < 10) {
						Thread.sleep(1000);
						wifiDatas = mMediaFetchWrap.mMediaFetch
								.getWifiInfoDatas();
						i++;
					}
					if (i == 10 && wifiDatas == null) {
						taskResult.putSerializable(
								"RESULT",
								TaskResult.ERRGETWIFILISTOUTOFTIME);
						return;
					}
					try {
						json = new JSONObject(wifiDatas);
						List<Map<String, Object>> mWifiApList = new ArrayList<Map<String, Object>>();
						// A missing "array" key throws JSONException, which the catch below turns
						// into ERRGETWIFILIST. An empty array still produces an empty INFO list.
						JSONArray jsarr = json.getJSONArray("array");
						if (jsarr != null && jsarr.length() > 0) {
							JSONObject singleWifi;
							for (int ii = 0; ii < jsarr.length(); ii++) {
								singleWifi = jsarr.getJSONObject(ii);
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("ssid", singleWifi.getString("SSID"));
								// AUTH and ENC are used directly as indexes into WLanManager.AUTH
								// and WLanManager.ENC, and the two names are joined with a hyphen.
								map.put("capabilities",
										WLanManager.AUTH[singleWifi
												.getInt("AUTH")]
												+ "-"
												+ WLanManager.ENC[singleWifi
														.getInt("ENC")]);
								// The level is stored as a dBm string, and the adapter parses it
								// back with Integer.valueOf.
								map.put("level",
										String.valueOf(level2dBm(singleWifi
												.getInt("QUALITY"))));
								mWifiApList.add(map);
							}
						}
						taskResult.putSerializable(
								"INFO", (Serializable) mWifiApList);
					} catch (JSONException e) {
						e.printStackTrace();
						taskResult.putSerializable(
								"RESULT",
								TaskResult.ERRGETWIFILIST);
					}
				} else {
					taskResult.putSerializable(
							"RESULT",
							TaskResult.ERRGETWIFILIST);
				}
			}
		} finally {
			mMediaFetchWrap.lockConnection.readLock().unlock();
		}

	}
	
	// Converts a 0-100 signal quality value into an approximate dBm value
	private int level2dBm(int level) {
		// Integer division truncates: quality 100 gives 45-100 = -55, quality 50 gives 22-100 =
		// -78, and quality 0 gives -100.
		return (45 * level / 100) - 100;
	}

}
