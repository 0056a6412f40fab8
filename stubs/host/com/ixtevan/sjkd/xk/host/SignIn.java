// Stand-in for the operator's account sign-in service (open.e.189.cn and its page hosts), which is
// a sign-in service and can't be had here. Backend, on loopback, hands it every request for those
// hosts. It keeps apps, users and the tokens it issued in memory, answers the account SDK's .do
// calls in the SDK's encoding (signed, AES-encrypted parameters; secret answers encrypted for the
// app) and serves plain "my page" and QR-code login pages.
package com.ixtevan.sjkd.xk.host;

import cn.com.chinatelecom.account.lib.crypto.CryptoUtil2;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignIn {
	public static class User {
		public String userName, password, userId, openId;

		User(String userName, String password) {
			this.userName = userName;
			this.password = password;
			userId = String.valueOf(Math.abs(userName.hashCode()));
			openId = UUID.randomUUID().toString().replace("-", "");
		}
	}

	/** App id → app secret. */
	public final Map<String, String> apps = map();
	/** User name (a phone) → user. */
	public final Map<String, User> users = map();
	/** Access token → user name. */
	public final Map<String, String> tokens = map();
	/** The parameters of each usage report (uploadLog, uploadResponseLog). */
	public final List<JsonObject> reports = new CopyOnWriteArrayList<JsonObject>();

	public SignIn() {
		apps.put("8013410001", "homeca-sign-in-secret");
		for (String[] u : new String[][] { { "13800000001", "ct-123456" }, { "13800000002", "ct-654321" } })
			users.put(u[0], new User(u[0], u[1]));
	}

	/** Whether a request (its path: host, then the host's path) is for this service. */
	public static boolean serves(String path) {
		return path.startsWith("/open.e.189.cn/") || path.startsWith("/sdk-auth.example/") || path.startsWith("/account.example/");
	}

	/** The user name of a token this service issued, or null. */
	public String userOf(String token) {
		return token == null ? null : tokens.get(token);
	}

	public synchronized String answer(String path, String query, String body) throws Exception {
		Map<String, String> f = form(body == null || body.isEmpty() ? query : body);
		String op = path.substring(path.lastIndexOf('/') + 1);
		String secret = apps.get(f.get("appId"));
		switch (op) {
		case "getTimeStamp.do":
			return result(0, String.valueOf(System.currentTimeMillis())).toString();
		case "index.do": // the "my page" of the user whose token the page's cookie or link holds
			return page("My account", "Your account at the sign-in service.");
		case "about.do":
			return page("About", "The account sign-in service.");
		case "loginSubmit.do": // the login page's account/password form
			User u = login(f.get("userName"), f.get("password"));
			if (secret == null || u == null)
				return result(-7003, "wrong user name or password").toString();
			JsonObject ok = result(0, "");
			ok.addProperty("data", CryptoUtil2.encrypt(token(u).toString(), secret));
			return ok.toString();
		}
		// The SDK's signed calls.
		String paras = f.get("paras");
		if (secret == null || paras == null || !CryptoUtil2.hmacSha1(f.get("appId") + f.get("clientType") + f.get("format")
				+ f.get("version") + paras, secret).equals(f.get("sign")))
			return result(-10001, "invalid app or signature").toString();
		JsonObject p = new Gson().fromJson(CryptoUtil2.decrypt(paras, secret), JsonObject.class);
		switch (op) {
		case "logon.do": { // CtAuth.login: the answer in the clear
			User u = login(s(p, "userName"), decode(s(p, "password")));
			return u == null ? result(-7003, "wrong user name or password").toString() : token(u).toString();
		}
		case "sdkAccountLogin.do": { // the answer encrypted under the request's own key
			User u = login(s(p, "userName"), decode(s(p, "password")));
			if (u == null)
				return result(-7003, "wrong user name or password").toString();
			JsonObject r = result(0, "");
			r.addProperty("data", CryptoUtil2.encrypt(token(u).toString(), s(p, "encryptKey")));
			return r.toString();
		}
		case "getUserInfo.do": {
			User u = users.get(userOf(s(p, "accessToken")));
			if (u == null)
				return result(-20003, "invalid access token").toString();
			JsonObject r = result(0, "");
			r.addProperty("userId", Long.parseLong(u.userId));
			r.addProperty("userName", u.userName);
			r.addProperty("mobileName", u.userName);
			return r.toString();
		}
		case "unifyLessLoginSafe.do": { // the "my page" cookies of a token, encrypted for the app
			String token = s(p, "accessToken");
			if (userOf(token) == null)
				return result(-20003, "invalid access token").toString();
			JsonArray cookies = new JsonArray();
			JsonObject c = new JsonObject();
			c.addProperty("key", "accessToken");
			c.addProperty("value", token);
			c.addProperty("domain", "sdk-auth.example");
			cookies.add(c);
			JsonObject r = result(0, "");
			r.addProperty("data", CryptoUtil2.encrypt(cookies.toString(), secret));
			return r.toString();
		}
		case "qrCodePreLogin.do": // the QR-code login page of an account
			return users.containsKey(s(p, "accessToken")) ? page("Scan to log in", "Scan this code with the app of account "
					+ s(p, "accessToken") + " (session " + s(p, "uuid") + ").") : page("Scan to log in", "No such account.");
		case "updateResource.do": { // no newer page bundle: the app keeps the page it ships
			JsonObject r = result(0, "");
			r.addProperty("versionCode", s(p, "versionCode"));
			r.addProperty("resourceUrl", "");
			return r.toString();
		}
		case "uploadLog.do":
		case "uploadResponseLog.do":
			reports.add(p);
			return result(0, "").toString();
		default:
			return result(-1, "operation " + op + " not offered").toString();
		}
	}

	private User login(String userName, String password) {
		User u = userName == null ? null : users.get(userName);
		return u != null && u.password.equals(password) ? u : null;
	}

	/** A new token for the user, and what a login answers with it. */
	private JsonObject token(User u) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, u.userName);
		JsonObject r = result(0, "");
		r.addProperty("accessToken", token);
		r.addProperty("atExpiresIn", 2592000L);
		r.addProperty("refreshToken", UUID.randomUUID().toString());
		r.addProperty("rfExpiresIn", 5184000L);
		r.addProperty("openId", u.openId);
		r.addProperty("userId", u.userId);
		r.addProperty("userName", u.userName);
		r.addProperty("desenPhone", u.userName.substring(0, 3) + "****" + u.userName.substring(7));
		r.addProperty("timeStamp", System.currentTimeMillis());
		return r;
	}

	private static JsonObject result(int result, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("result", result);
		r.addProperty("msg", msg);
		return r;
	}

	private static String page(String title, String text) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + text.replace("<", "&lt;") + "</p></body></html>";
	}

	private static String s(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static String decode(String s) throws Exception {
		return s == null ? null : URLDecoder.decode(s, "UTF-8");
	}

	private static Map<String, String> form(String s) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		for (String kv : s == null ? new String[0] : s.split("&"))
			if (kv.contains("="))
				m.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), "UTF-8"), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
		return m;
	}

	private static <V> Map<String, V> map() {
		return Collections.synchronizedMap(new HashMap<String, V>());
	}
}
