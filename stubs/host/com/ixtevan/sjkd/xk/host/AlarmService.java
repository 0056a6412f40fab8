// Stand-in for the alarm side of the provider's alarm/push service (AlarmService.asmx, served by
// Backend): each camera's alarm records and alarm schedule, kept in memory, and the push service
// that sends a message to the owner's registered phones (through the push SDK stand-in) when an
// alarm is raised.
package com.ixtevan.sjkd.xk.host;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.igexin.sdk.d;
import com.igexin.sdk.message.GTTransmitMessage;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlarmService {
	public static class Alarm {
		public String Guid = UUID.randomUUID().toString(), Uid, SendTime;
		public int Rea;
		public boolean IsRead;
	}

	private final Backend backend;
	/** Camera id → its alarms, oldest first. */
	public final Map<String, List<Alarm>> alarms = Collections.synchronizedMap(new HashMap<String, List<Alarm>>());
	/** Camera id → its alarm setting (AlarmSetting's fields); all hours on until changed. */
	public final Map<String, JsonObject> settings = Collections.synchronizedMap(new HashMap<String, JsonObject>());

	AlarmService(Backend backend) {
		this.backend = backend;
	}

	public List<Alarm> alarms(String camerain) {
		List<Alarm> list = alarms.get(camerain);
		if (list == null)
			alarms.put(camerain, list = new CopyOnWriteArrayList<Alarm>());
		return list;
	}

	public JsonObject setting(String camerain) {
		JsonObject s = settings.get(camerain);
		if (s == null) {
			settings.put(camerain, s = new JsonObject());
			s.addProperty("CameraIN", camerain);
			s.addProperty("AlertInSystem", true);
			s.addProperty("FaceImageAlert", false);
			s.addProperty("AlarmTime", 0xFFFFFF);
		}
		return s;
	}

	/** The camera raises an alarm (rea 1 normal, 2 emergency): it is kept and pushed to the owner. */
	public Alarm raise(String camerain, int rea) {
		Alarm a = new Alarm();
		a.Uid = camerain;
		a.Rea = rea;
		a.SendTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
		alarms(camerain).add(a);
		Backend.Camera c = backend.camera(camerain);
		JsonObject msg = new JsonObject();
		msg.addProperty("MsgType", "AlarmNotification");
		msg.addProperty("Title", c.camerasn);
		msg.addProperty("Content", a.SendTime.replace('T', ' '));
		msg.addProperty("CameraIn", camerain);
		msg.addProperty("UserName", c.owner);
		push(c.owner, msg);
		return a;
	}

	/** Sends a message (with the registration's AppId) to each phone that registered push for the account. */
	public void push(String account, JsonObject message) {
		for (Map.Entry<String, JsonObject> e : new ArrayList<Map.Entry<String, JsonObject>>(backend.pushes.entrySet())) {
			JsonObject r = e.getValue();
			String to = r.get("Account").getAsString();
			if (r.get("IsPush").getAsBoolean() && backend.userId(to).equals(backend.userId(account))) {
				message.add("AppId", r.get("AppId"));
				try {
					d.a.deliver(RuntimeEnvironment.getApplication(), new GTTransmitMessage(r.get("AppId").getAsString(),
							UUID.randomUUID().toString(), UUID.randomUUID().toString(), RuntimeEnvironment.getApplication()
									.getPackageName(), e.getKey(), message.toString().getBytes()));
				} catch (ReflectiveOperationException ex) {
					throw new IllegalStateException(ex);
				}
			}
		}
	}

	/** Types 1-6 of the alarm service; null for the others. */
	String answer(int type, JsonObject data) {
		switch (type) {
		case 1: // alarmBind
		case 3: // modifyAlarm: the fields sent replace the stored ones
			String camerain = data.get("CameraIN").getAsString();
			if (backend.camera(camerain) == null)
				return "{\"Code\":\"1\",\"Message\":\"no such camera\"}";
			for (Map.Entry<String, JsonElement> f : data.entrySet())
				setting(camerain).add(f.getKey(), f.getValue());
			return "{\"Code\":\"0\"}";
		case 2: // queryAlarmSetting
			camerain = data.get("CameraIN").getAsString();
			if (backend.camera(camerain) == null)
				return "{\"Code\":\"1\",\"Message\":\"no such camera\"}";
			return code0(setting(camerain).toString());
		case 4: // queryAlarmInfo: a page of the camera's alarms, newest first
			List<Alarm> list = new ArrayList<Alarm>(alarms(data.get("ActionByData").getAsString()));
			if (list.isEmpty())
				return "{\"Code\":\"1\",\"Message\":\"no alarms\"}";
			Collections.reverse(list);
			int size = data.get("PageSize").getAsInt(), page = data.get("PageIndex").getAsInt();
			JsonObject content = new JsonObject();
			content.addProperty("PageCount", (list.size() + size - 1) / size);
			content.add("Alarms", new Gson().toJsonTree(
					list.subList(Math.min(list.size(), page * size), Math.min(list.size(), (page + 1) * size))));
			return code0(content.toString());
		case 5: // clear the camera's alarms
			alarms(data.get("ActionByData").getAsString()).clear();
			return "{\"Code\":\"0\"}";
		case 6: // dealAlarm: mark one handled
			for (List<Alarm> l : alarms.values())
				for (Alarm a : l)
					if (a.Guid.equals(data.get("Guid").getAsString())) {
						a.IsRead = true;
						return "{\"Code\":\"0\"}";
					}
			return "{\"Code\":\"1\",\"Message\":\"no such alarm\"}";
		default:
			return null;
		}
	}

	private static String code0(String content) {
		JsonObject o = new JsonObject();
		o.addProperty("Code", "0");
		o.addProperty("Content", content);
		return o.toString();
	}
}
