// Stand-in for the cloud-storage service, which can't be had here: GET cloudapi.example/api/<operation>?<query>,
// answering JSON {Code, Msg, Data} (Code 0 = done). A camera whose supportservice names "cloud" can be
// ordered (createcloudv2: the service texts the phone a reply code); replying that code by SMS (reply)
// or sending it (createcloud) opens it: it is then active and gets its storage credentials. Backend
// hands it the requests for its host; the state is kept in memory.
package com.ixtevan.sjkd.xk.host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class CloudService {
	public static final String SMS_NO = "10001";

	/** One camera's cloud service: ordered (code set) or active (credentials set). */
	public static class Order {
		public String camerain, phone, plan, code;
		public boolean active;
		public JsonObject info; // the storage credentials, once active
	}

	/** Camera → its order. */
	public final Map<String, Order> orders = Collections.synchronizedMap(new HashMap<String, Order>());
	/** Phone → the texts the service sent it. */
	public final Map<String, List<String>> texts = Collections.synchronizedMap(new HashMap<String, List<String>>());
	private final Backend backend;
	private final Random random = new Random();

	CloudService(Backend backend) {
		this.backend = backend;
	}

	static boolean serves(String path) {
		return path.startsWith("/cloudapi.example/");
	}

	synchronized String answer(String path, Map<String, String> q) {
		String op = path.substring(path.lastIndexOf('/') + 1);
		String device = q.containsKey("deviceid") ? q.get("deviceid") : q.get("devicesn");
		Order o = device == null ? null : orders.get(device.replace("_", ":"));
		switch (op) {
		case "getcloudstate": // the account's active cameras
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (Order a : orders.values()) {
				Backend.Camera c = backend.camera(a.camerain);
				if (a.active && c != null && q.get("account").equals(c.owner))
					list.add(a.info);
			}
			JsonObject all = new JsonObject();
			all.addProperty("Account", q.get("account"));
			all.addProperty("AgentId", q.get("agentid"));
			all.add("CloudDevices", new Gson().toJsonTree(list));
			return ok(all);
		case "getcloudstatebydevice":
			return o != null && o.active ? ok(o.info) : fail("not active");
		case "createcloudv2": // order: text the phone its reply code
			Backend.Camera c = backend.camera(device);
			if (c == null || c.supportservice == null || !c.supportservice.contains("cloud"))
				return fail("cloud storage is not offered for this camera");
			if (o != null && o.active)
				return fail("cloud storage is already open");
			o = new Order();
			o.camerain = c.camerain;
			o.phone = q.get("account");
			o.plan = q.get("plan");
			o.code = String.format("KT%06d", random.nextInt(1000000));
			orders.put(o.camerain, o);
			sms(o.phone, "Reply " + o.code + " to " + SMS_NO + " to open cloud storage for " + c.camerasn);
			return ok(null);
		case "getcloudopensms": // the pending order's SMS instructions
			if (o == null || o.active)
				return fail("no order");
			JsonObject sms = new JsonObject();
			sms.addProperty("smsNo", SMS_NO);
			sms.addProperty("orderIns", o.code);
			sms.addProperty("cancelOrderIns", "QX");
			sms.addProperty("UserId", o.phone);
			return ok(sms);
		case "createcloud":
			return open(o, q.get("smscode")) ? ok(null) : fail("wrong code");
		default:
			return fail("operation " + op + " not offered");
		}
	}

	/** The phone's SMS reply to the service number: the order's code opens it. */
	public synchronized boolean reply(String phone, String text) {
		for (Order o : orders.values())
			if (o.phone.equals(phone) && open(o, text))
				return true;
		return false;
	}

	private boolean open(Order o, String code) {
		if (o == null || o.active || !o.code.equals(code))
			return false;
		o.active = true;
		o.info = new JsonObject();
		o.info.addProperty("DeviceSn", o.camerain);
		o.info.addProperty("StoragePolicy", Integer.parseInt(o.plan));
		o.info.addProperty("StoragePolicyName", "2".equals(o.plan) ? "Yearly plan" : "Monthly plan");
		o.info.addProperty("ServerType", 1);
		o.info.addProperty("AccessKeyId", UUID.randomUUID().toString());
		o.info.addProperty("AccessSecretKey", UUID.randomUUID().toString());
		o.info.addProperty("Bucket", "homeca");
		o.info.addProperty("EndPoint", "oos.cloudapi.example");
		o.info.addProperty("SecurityToken", UUID.randomUUID().toString());
		return true;
	}

	private void sms(String phone, String text) {
		texts.computeIfAbsent(phone, k -> Collections.synchronizedList(new ArrayList<String>())).add(text);
	}

	private static String ok(Object data) {
		JsonObject r = new JsonObject();
		r.addProperty("Code", 0);
		r.add("Data", new Gson().toJsonTree(data));
		return r.toString();
	}

	private static String fail(String msg) {
		return "{\"Code\":1,\"Msg\":" + new Gson().toJson(msg) + "}";
	}
}
