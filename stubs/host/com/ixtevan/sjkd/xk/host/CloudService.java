// Stand-in for the cloud-storage service, which can't be had here: GET cloudapi.example/api/<operation>?<query>,
// answering JSON {Code, Msg, Data} (Code 0 = done). A camera whose supportservice names "cloud" can be
// ordered (createcloudv2: the service texts the phone a reply code); replying that code by SMS (reply)
// or sending it (createcloud) opens it: it is then active and gets its storage credentials. Backend
// hands it the requests for its host; the state is kept in memory.
// Cloud recordings: each open camera's files, on the cloud drive (a folder named for the camera; searchfiles,
// getfiledownloadurl, the file at drive/<id>) and in object storage (endpoint cloudapi.example/oos: bucket listing
// and GET of <DeviceSn>/yyyy/MM/dd[/img]/<name>, each checked against the credentials the service issued).
package com.ixtevan.sjkd.xk.host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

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
	/** One stored recording or picture of a camera, of the day (yyyyMMdd) it was taken. */
	public static class StoredFile {
		public long id;
		public String camerain, day, name, content;
		public int mediaType;
	}

	public final List<StoredFile> files = Collections.synchronizedList(new ArrayList<StoredFile>());
	private final Backend backend;
	private final Random random = new Random();

	CloudService(Backend backend) {
		this.backend = backend;
	}

	static boolean serves(String path) {
		return path.startsWith("/cloudapi.example/");
	}

	synchronized String answer(String path, Map<String, String> q) {
		if (path.startsWith("/cloudapi.example/oos/"))
			return objectStorage(path.substring("/cloudapi.example/oos".length()), q);
		if (path.startsWith("/cloudapi.example/drive/"))
			for (StoredFile f : files)
				if (path.endsWith("/" + f.id))
					return f.content;
		String op = path.substring(path.lastIndexOf('/') + 1);
		String device = q.containsKey("deviceid") ? q.get("deviceid") : q.get("devicesn");
		Order o = device == null ? null : orders.get(device.replace("_", ":"));
		switch (op) {
		case "getcloudstate": // the account's active cameras
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (Order a : orders.values()) {
				Backend.Camera c = backend.camera(a.camerain);
				if (a.active && c != null && backend.userId(q.get("account")).equals(c.owner))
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
			o.phone = backend.userId(q.get("account"));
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
		case "searchfiles": // the camera's folder (by name), or its files of a day (by name) in it
			Order owner = byToken(q.get("token"));
			if (owner == null)
				return fail("not authorised");
			JsonObject p = new Gson().fromJson(q.get("params"), JsonObject.class), found = new JsonObject();
			List<JsonObject> folders = new ArrayList<JsonObject>(), matched = new ArrayList<JsonObject>();
			long folderId = Math.abs((long) owner.camerain.hashCode()) + 1;
			if (p.get("fileType").getAsInt() == 2 && owner.camerain.equals(p.get("fileName").getAsString())) {
				JsonObject folder = new JsonObject();
				folder.addProperty("id", folderId);
				folder.addProperty("name", owner.camerain);
				folders.add(folder);
			} else if (p.get("fileType").getAsInt() == 1 && p.get("folderId").getAsLong() == folderId) {
				for (StoredFile f : files)
					if (f.camerain.equals(owner.camerain) && f.day.equals(p.get("fileName").getAsString())
							&& f.mediaType == p.get("mediaType").getAsInt()) {
						JsonObject file = new JsonObject(), icon = new JsonObject();
						file.addProperty("id", f.id);
						file.addProperty("name", f.name);
						file.addProperty("size", f.content.length());
						icon.addProperty("smallUrl", "http://cloudapi.example/drive/" + f.id);
						file.add("icon", icon);
						matched.add(file);
					}
				int size = p.get("pageSize").getAsInt(), from = (p.get("pageNum").getAsInt() - 1) * size;
				matched = matched.subList(Math.min(from, matched.size()), Math.min(from + size, matched.size()));
			}
			found.add("folderList", new Gson().toJsonTree(folders));
			found.add("fileList", new Gson().toJsonTree(matched));
			return ok(found);
		case "getfiledownloadurl":
			Order of = byToken(q.get("token"));
			for (StoredFile f : files)
				if (of != null && f.camerain.equals(of.camerain) && String.valueOf(f.id).equals(q.get("fileid"))) {
					JsonObject url = new JsonObject();
					url.addProperty("downloadUrl", "http://cloudapi.example/drive/" + f.id);
					return ok(url);
				}
			return fail("no such file");
		default:
			return fail("operation " + op + " not offered");
		}
	}

	/** Stores a camera's file of a day (yyyyMMdd); mediaType 1 is a picture. */
	public StoredFile store(String camerain, String day, String name, int mediaType, String content) {
		StoredFile f = new StoredFile();
		f.id = files.size() + 1;
		f.camerain = camerain;
		f.day = day;
		f.name = name;
		f.mediaType = mediaType;
		f.content = content;
		files.add(f);
		return f;
	}

	private Order byToken(String token) {
		for (Order o : orders.values())
			if (o.active && o.info.get("SecurityToken").getAsString().equals(token))
				return o;
		return null;
	}

	/** A bucket listing or an object, for a presigned request of the credentials issued: "" when refused. */
	private String objectStorage(String resource, Map<String, String> q) {
		Order o = null;
		for (Order a : orders.values())
			if (a.active && a.info.get("AccessKeyId").getAsString().equals(
					q.containsKey("OSSAccessKeyId") ? q.get("OSSAccessKeyId") : q.get("AWSAccessKeyId")))
				o = a;
		if (o == null || Long.parseLong(q.get("Expires")) < System.currentTimeMillis() / 1000)
			return "";
		String token = o.info.get("SecurityToken").getAsString();
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(o.info.get("AccessSecretKey").getAsString().getBytes(), "HmacSHA1"));
			String signed = Base64.getEncoder().encodeToString(mac.doFinal(
					("GET\n\n\n" + q.get("Expires") + "\n" + resource + "?security-token=" + token).getBytes()));
			if (!signed.equals(q.get("Signature")) || !token.equals(q.get("security-token")))
				return "";
		} catch (Exception e) {
			return "";
		}
		String bucket = "/" + o.info.get("Bucket").getAsString();
		List<String> keys = new ArrayList<String>();
		Map<String, StoredFile> byKey = new HashMap<String, StoredFile>();
		for (StoredFile f : files)
			if (f.camerain.equals(o.camerain)) {
				String key = f.camerain + "/" + f.day.substring(0, 4) + "/" + f.day.substring(4, 6) + "/"
						+ f.day.substring(6) + (f.mediaType == 1 ? "/img/" : "/") + f.name;
				keys.add(key);
				byKey.put(key, f);
			}
		if (!resource.equals(bucket))
			return byKey.containsKey(resource.substring(bucket.length() + 1))
					? byKey.get(resource.substring(bucket.length() + 1)).content : "";
		Collections.sort(keys);
		StringBuilder xml = new StringBuilder("<ListBucketResult><Name>" + bucket.substring(1) + "</Name>");
		int max = Integer.parseInt(q.get("max-keys")), n = 0;
		boolean truncated = false;
		for (String key : keys)
			if (key.startsWith(q.get("prefix")) && key.compareTo(q.get("marker")) > 0) {
				if (n++ == max) {
					truncated = true;
					break;
				}
				xml.append("<Contents><Key>" + key + "</Key><Size>" + byKey.get(key).content.length() + "</Size></Contents>");
			}
		return xml.append("<IsTruncated>" + truncated + "</IsTruncated></ListBucketResult>").toString();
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
		o.info.addProperty("EndPoint", "cloudapi.example/oos");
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
