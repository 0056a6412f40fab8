// Stand-in for the face (check-in device) service and its visitor statistics, which can't be had
// here: GET faceapi.example/api/<operation>[/<path values>]?<query>, answering JSON
// {Code, Msg, Data} (Code 0 = done). Backend hands it the requests for that host; its state is
// seeded from seed.json's "face" and kept in memory.
package com.ixtevan.sjkd.xk.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceService {
	/** Device → its users [{UserId, UserName}]. */
	public Map<String, JsonArray> users = new HashMap<String, JsonArray>();
	/** Device → its check-in records [{UserId, UserName, SignType, TrapTime "yyyy-MM-dd HH:mm:ss", TrapType}]. */
	public Map<String, JsonArray> records = new HashMap<String, JsonArray>();
	/** "device/user" → the user's push rule for the device (1 on, 0 off). */
	public Map<String, Integer> rules = new HashMap<String, Integer>();
	/** "device/user" → {PushTime, PushUsers [{UserId, PushType}]}. */
	public Map<String, JsonObject> pushes = new HashMap<String, JsonObject>();
	/** "device/user" → e-mail receivers [{Email, SendType, Receiver}]. */
	public Map<String, JsonArray> emails = new HashMap<String, JsonArray>();
	/** "device/user" → the cameras linked to the device. */
	public Map<String, List<String>> links = new HashMap<String, List<String>>();
	/** Camera → "yyyy-MM-dd HH" → visitors counted in that hour. */
	public Map<String, Map<String, Integer>> visits = new HashMap<String, Map<String, Integer>>();

	synchronized String answer(String path, Map<String, String> q) throws Exception {
		String[] p = path.split("/"); // "", host, "api", operation, path values…
		String dev = q.get("DevSn"), key = dev + "/" + Backend.running.userId(q.containsKey("UserId") ? q.get("UserId") : q.get("PlatformUserId"));
		JsonObject data = new JsonObject();
		data.addProperty("DevSn", dev);
		data.addProperty("PlatformUserId", q.get("PlatformUserId"));
		switch (p[3]) {
		case "getalluserinfo":
			data.add("UserInfo", list(users.get(dev)));
			return ok(data);
		case "getpushrule":
			return ok(rules.containsKey(key) ? rules.get(key) : 0);
		case "setpushrule":
			rules.put(key, Integer.valueOf(q.get("State")));
			return ok("");
		case "gettraprecordpushv2":
			JsonObject push = pushes.containsKey(key) ? pushes.get(key) : new JsonObject();
			data.add("PushTime", push.get("PushTime"));
			data.add("PushUsers", list((JsonArray) push.get("PushUsers")));
			return ok(data);
		case "settraprecordpushv2":
			JsonObject set = jsv(q.get("Push")).getAsJsonObject(), kept = new JsonObject();
			kept.add("PushTime", set.get("PushTime"));
			kept.add("PushUsers", set.get("PushSettings"));
			pushes.put(key, kept);
			return ok("");
		case "gettraprecordemailpush":
			data.add("EmailPushItems", list(emails.get(key)));
			return ok(data);
		case "settraprecordemailpush":
			emails.put(key, jsv(q.get("EmailPushs")).getAsJsonArray());
			return ok("");
		case "getpushrecord": // /user/device/page/page size/from/to, times as yyyyMMddHHmmss; newest first
			List<JsonElement> found = new ArrayList<JsonElement>();
			for (JsonElement r : list(records.get(p[5]))) {
				String time = r.getAsJsonObject().get("TrapTime").getAsString().replaceAll("\\D", "");
				if (time.compareTo(p[8]) >= 0 && time.compareTo(p[9]) <= 0)
					found.add(r);
			}
			found.sort((a, b) -> b.getAsJsonObject().get("TrapTime").getAsString()
					.compareTo(a.getAsJsonObject().get("TrapTime").getAsString()));
			int size = Integer.parseInt(p[7]), from = (Integer.parseInt(p[6]) - 1) * size;
			return ok(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
		case "settrapassociate": // /user/device/[camera,…]
			String cams = p[6].substring(1, p[6].length() - 1);
			links.put(p[5] + "/" + Backend.running.userId(p[4]), cams.isEmpty() ? new ArrayList<String>() : Arrays.asList(cams.split(",")));
			return ok("");
		case "getcustomerstatistics": // Type 1: the day by hour, 2: its week (Monday on) by day, 3: its month by day
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(q.get("Date")));
			Map<String, Integer> hours = visits.containsKey(q.get("CameraIn")) ? visits.get(q.get("CameraIn"))
					: new HashMap<String, Integer>();
			int type = Integer.parseInt(q.get("Type")), n = type == 1 ? 24 : type == 2 ? 7 : c.getActualMaximum(Calendar.DATE);
			c.add(Calendar.DATE, type == 2 ? -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) : type == 3 ? 1 - c.get(Calendar.DATE) : 0);
			String day = String.format("%tF", c);
			JsonArray counts = new JsonArray();
			for (int i = 0; i < n; i++) {
				int sum = 0;
				for (int h = type == 1 ? i : 0; h < (type == 1 ? i + 1 : 24); h++)
					sum += hours.containsKey(String.format("%s %02d", day, h)) ? hours.get(String.format("%s %02d", day, h)) : 0;
				JsonObject s = new JsonObject();
				s.addProperty("Day", type == 1 ? String.format("%02d:00", i) : type == 2
						? String.format(Locale.US, "%ta", c) : String.format("%tm-%<td", c));
				s.addProperty("TrafficIn", sum);
				counts.add(s);
				if (type != 1) {
					c.add(Calendar.DATE, 1);
					day = String.format("%tF", c);
				}
			}
			return ok(counts);
		default:
			return "{\"Code\":-1,\"Msg\":\"operation " + p[3] + " not offered\"}";
		}
	}

	private static JsonArray list(JsonArray a) {
		return a == null ? new JsonArray() : a;
	}

	private static String ok(Object data) {
		JsonObject r = new JsonObject();
		r.addProperty("Code", 0);
		r.addProperty("Msg", "");
		r.add("Data", new Gson().toJsonTree(data));
		return r.toString();
	}

	/** The JSV text that the app sends (JSON whose plain strings go unquoted, "" as nothing) read as JSON. */
	static JsonElement jsv(String s) {
		StringBuilder json = new StringBuilder();
		Matcher m = Pattern.compile("\"(\\\\.|[^\"\\\\])*\"|[,:{}\\[\\]]|[^\",:{}\\[\\]]+").matcher(s);
		while (m.find()) {
			String t = m.group();
			if (json.length() > 0 && json.charAt(json.length() - 1) == ':' && (t.equals(",") || t.equals("}")))
				json.append("\"\"");
			json.append(t.startsWith("\"") || t.matches("[,:{}\\[\\]]|-?\\d+(\\.\\d+)?|true|false|null") ? t : "\"" + t + "\"");
		}
		return new Gson().fromJson(json.toString(), JsonElement.class);
	}
}
