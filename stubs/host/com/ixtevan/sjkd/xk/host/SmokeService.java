// Stand-in for the smoke detectors' side of the cloud service (GET cloudapi.example/api/getsmokelogs?productid=N,
// answering the detector's log as a JSON list, newest first). A detector's alarm (a test raises one) is kept in
// its log and pushed to the owner as a WlwNotification message, with the camera it is bound to, if any.
package com.ixtevan.sjkd.xk.host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class SmokeService {
	/** Detector → its log entries (id, alarmType, updated_at, info), oldest first. */
	public final Map<Integer, List<JsonObject>> logs = new HashMap<Integer, List<JsonObject>>();
	private final Backend backend;

	SmokeService(Backend backend) {
		this.backend = backend;
	}

	static boolean serves(String path) {
		return path.startsWith("/cloudapi.example/") && path.endsWith("/getsmokelogs");
	}

	synchronized String answer(Map<String, String> q) {
		List<JsonObject> log = new ArrayList<JsonObject>(log(Integer.parseInt(q.get("productid"))));
		java.util.Collections.reverse(log);
		return new Gson().toJson(log);
	}

	synchronized List<JsonObject> log(int productId) {
		List<JsonObject> log = logs.get(productId);
		if (log == null)
			logs.put(productId, log = new ArrayList<JsonObject>());
		return log;
	}

	/** The detector raises an alarm at this time: kept in its log and pushed to the account. */
	public JsonObject alarm(String account, int productId, String camerain, String info, Date at) {
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		JsonObject entry = new JsonObject();
		synchronized (this) {
			entry.addProperty("id", log(productId).size() + 1);
			entry.addProperty("alarmType", 1);
			entry.addProperty("updated_at", utc.format(at));
			entry.addProperty("info", info);
			log(productId).add(entry);
		}
		JsonObject msg = new JsonObject();
		msg.addProperty("MsgType", "WlwNotification");
		msg.addProperty("Title", "Smoke detector " + productId);
		msg.addProperty("Content", info);
		msg.addProperty("ProductId", String.valueOf(productId));
		if (camerain != null)
			msg.addProperty("CameraIn", camerain);
		msg.addProperty("UpdatedAt", utc.format(at));
		backend.alarms.push(account, msg);
		return entry;
	}
}
