/*
 * Static helpers for an Android camera client. httpGet fetches a URL as UTF-8 text. The login,
 * alarm and device methods build servlet query URLs, call httpGet and parse the JSON reply,
 * treating a "status" or "result" of 1 as success. getVideoList makes a second request for device
 * statuses, assigns them to its entries by position, then sorts the list. Most methods log
 * failures and return defaults such as false, null, 0, an empty string or a placeholder object
 * instead of throwing.
 */
package com.selvenex.ipcam;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds in one day.
	 */
	public final static int dayTimeMSCount=86400000;
	public final static int MaxFileSize = 200;
	public final static String selvenex_cn = "ddns-server.example";
	public final static String ddns_server_status = "/ddns/Device!toGetStatus.action?ids=";
	public final static String ddns_server = "/ddns/Device!toGetDevice.action?oper=1&bean.ddns=";
	public final static String p2p_ddns_server = "/ddns/Device!toGetServer.action?ddns=";
	public static String filepath = "";

	private static ComparatorVideoInfo videoInfoComparator = new ComparatorVideoInfo();

	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");

	static { 
		// These JVM-wide system properties set default connect and read timeouts of 3000 ms;
		// httpGet also sets the same limits on each connection.
		System.setProperty("sun.net.client.defaultConnectTimeout", "3000"); 
		System.setProperty("sun.net.client.defaultReadTimeout", "3000"); 
	} 

	/**
	 * Returns "" when the URL is malformed or the connection fails. Each line read gets "\n"
	 * appended, so a non-empty result ends in a newline. An IOException partway through a read
	 * returns the lines already read.
	 */
	public static String httpGet(String urlstr, String DEBUG_TAG) {  
		String result = "";
		InputStreamReader in = null;
		BufferedReader buffer = null;
		HttpURLConnection urlConn = null;

		// query parameters may carry credentials, so only the part before them is logged
		Log.d("url", urlstr.split("\\?")[0]);
		URL url = null;
		try {
			url = new URL(urlstr);
		} catch(Exception e) {
			Log.e(DEBUG_TAG, "URLException");
		}
		if(url != null) {
			try {
				urlConn = (HttpURLConnection) url.openConnection();
				urlConn.setConnectTimeout(3000);
				urlConn.setReadTimeout(3000);
				in = new InputStreamReader(urlConn.getInputStream(), "UTF-8");
				buffer = new BufferedReader(in);
				String inputLine = null;

				while (((inputLine = buffer.readLine()) != null)) {
					result += inputLine + "\n";
				}
				in.close();
				urlConn.disconnect();
			} catch(IOException e) {
				Log.e(DEBUG_TAG, "IOException");
			}
		}
		else {
			Log.e(DEBUG_TAG, "Url NULL");
		}

		return result;
	}

	/**
	 * Returns true only when the reply parses and its status is 1; an empty or non-JSON reply
	 * makes the JSONObject constructor throw, which gives false.
	 */
	public static boolean login(String ip_port, String serial) {
		boolean ok = true;
		String jsonStr = httpGet("http://" + ip_port + "/UserLoginServlet?serial=" + serial, "login");

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			int status = jsonObj.getInt("status");

			if (status != 1) {
				ok = false;
			}
		} catch (JSONException e) {
			Log.e("loginJSONException", e.toString());
			ok = false;
		}

		return ok;
	}

	/**
	 * Only this method URL-encodes its parameters. It returns the server's "serial" when status is
	 * 1, and null otherwise.
	 */
	public static String login(String ip_port, String name, String pw) {
		String st = null;
		String jsonStr = httpGet("http://" + ip_port + "/UserLoginSerialServlet?userName=" + encodeParam(name) + "&pwd="+encodeParam(pw), "login");

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			int status = jsonObj.getInt("status");

			if (status == 1) {
				st = jsonObj.getString("serial");
			}
		} catch (JSONException e) {
			Log.e("loginJSONException", e.toString());
		}

		return st;
	}

	public static boolean setAlarmConfig(String ip_port, String serial, String title, AlarmConfig config) {
		boolean ok = true;
		// The domain, serial and schedule string are inserted into the query unencoded, and the
		// content keeps getScheduleStr's trailing comma.
		String jsonStr = httpGet("http://" + ip_port + "/WarnUpdateServlet?domain="+title+"&serial=" + serial + "&status=" + config.getStatus() + "&content=" + config.getScheduleStr(), "set alarm config");

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			int status = jsonObj.getInt("status");

			if (status != 1) {
				ok = false;
			}
		} catch(Exception e) {
			e.printStackTrace();
			ok = false;
		}

		return ok;
	}

	/**
	 * On any failure, including an empty reply or a missing key, the result has status -1 and an
	 * all-zero schedule rather than null.
	 */
	public static AlarmConfig getAlarmConfig(String ip_port, String serial, String title) {
		try {
			String jsonStr = httpGet("http://" + ip_port + "/WarnQueryServlet?domain="+title+"&serial=" + serial, "get alarm config");

			JSONObject jsonObj = new JSONObject(jsonStr);
			int status = jsonObj.getInt("status");
			String str = jsonObj.getString("content");

			return new AlarmConfig(status, str);
		} catch(Exception e) {
			e.printStackTrace();
			return new AlarmConfig(-1, ""); 
		}
	}

	/**
	 * Succeeds only when the reply parses and its status is 1.
	 */
	public static boolean clearAlarmList(String ip_port, String ddns) {
		String jsonStr = httpGet("http://" + ip_port + "/WarnDelServlet?domain=" + ddns, "clear alarm list");
		boolean ok = false;

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			int status = jsonObj.getInt("status");

			if (status == 1) {
				ok = true;
			}
		} catch (Exception e) {
			Log.e("clear alarm listJSONException", e.toString());
		}

		return ok;
	}

	/**
	 * Appends to the caller's list rather than replacing it, one map per entry under key "show",
	 * for example alarmTime + "----" + type. Returns the server's "total", or 0 on failure.
	 * Entries added before a mid-list parse error stay in the list.
	 */
	public static int getAlarmList(String ip_port, String ddns, List<Map<String, Object>> listPush, int curPage, int pageSize) {
		String jsonStr = httpGet("http://" + ip_port + "/SmsListServlet?ddns=" + ddns + "&curPage=" + curPage + "&pageSize=" + pageSize, "get alarm list");
		int total = 0;

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			int status = jsonObj.getInt("status");

			if (status == 1) {
				total = jsonObj.getInt("total");
				JSONArray jsonObjs = jsonObj.getJSONArray("list");
				for (int i = 0; i < jsonObjs.length(); i++) {
					Map<String, Object> param = new HashMap<String, Object>();
					JSONObject obj = jsonObjs.getJSONObject(i);

					param.put("show", obj.getString("alarmTime") + "----" + obj.getString("type"));
					listPush.add(param);
				}
			}
		} catch (Exception e) {
			Log.e("get alarm listJSONException", e.toString());
		}

		return total;
	}

	private static String encodeParam(String s) {
		try {
			// String.valueOf turns null into the text "null" before it is encoded.
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(s);
		}
	}

	/**
	 * A missing key or a value of the wrong type yields null instead of an exception.
	 */
	private static String getJsonString(JSONObject obj, String str) {
		String rr = null;
		try { 
			rr = obj.getString(str);
		}
		catch(Exception e) {
		}
		return rr;
	}
	/**
	 * A missing key or a value of the wrong type yields 0 instead of an exception.
	 */
	private static int getJsonInt(JSONObject obj, String str) {
		int rr = 0;
		try { 
			rr = obj.getInt(str);
		}
		catch(Exception e) {
		}
		return rr;
	}

	/**
	 * Whether the result is not 1 or parsing fails, the method still returns a VideoInfo: it
	 * carries only ddns (passed twice) and defaultDDNSServer, with null and 0 for everything else.
	 */
	public static VideoInfo getVideoInfoByDDNS(String ddns, String defaultDDNSServer) {
		VideoInfo vi;
		String ds = httpGet("http://" + defaultDDNSServer + ddns_server + ddns, "get device from ddns server");
		try {
			JSONObject json = new JSONObject(ds);
			int result = json.getInt("result");
			if(result == 1) {
				JSONObject obj = json.getJSONObject("device");
				vi = new VideoInfo(ddns, ddns,
						getJsonString(obj, "username"),
						getJsonString(obj, "password"),
						getJsonString(obj, "ip"),
						getJsonInt(obj, "port"), 
						getJsonInt(obj, "status"), 0, null,
						getJsonInt(obj, "webPort"),
						getJsonInt(obj, "rtmpPort"),
						getJsonInt(obj, "deviceTypeId"),
						getJsonInt(obj, "factoryTypeId"),
						getJsonInt(obj, "linkTypeId"),
						defaultDDNSServer
						);
			}
			else
				vi = new VideoInfo(ddns, ddns, null, null, null, 0, 0, 0, null, 0, 0, 0, 0, 0, defaultDDNSServer);
		} catch(Exception e) {
			Log.e("get video infoJSONException", e.toString());
			vi = new VideoInfo(ddns, ddns, null, null, null, 0, 0, 0, null, 0, 0, 0, 0, 0, defaultDDNSServer);
		}

		return vi;
	}


	/**
	 * Returns null when the status is not 1 or on any exception. On success every entry is a map
	 * with "vi" (VideoInfo) and "title" keys.
	 */
	public static List<Map<String, Object>> getVideoList(String ip_port, String serial, String category, String defaultDdnsServer) {
		List<Map<String, Object>> listPush = null;
		String jsonStr = httpGet("http://" + ip_port + "/UserCameraServletNew?serial=" + serial + "&category=" + category, "get deivces list");
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			int stauts = jsonObj.getInt("status");

			if (stauts == 1) {

				listPush = new ArrayList<Map<String, Object>>();
				JSONArray jsonObjs = jsonObj.getJSONArray("list");
				String ddnsstr = "";
				for (int i = 0; i < jsonObjs.length(); i++) {
					Map<String, Object> param = new HashMap<String, Object>();
					JSONObject obj = jsonObjs.getJSONObject(i);

					VideoInfo vi = new VideoInfo();
					vi.setTitle(getJsonString(obj, "title"));
					vi.setDdnsname(getJsonString(obj, "ddnsname"));
					// Builds the status query list in entry order, for example "cam1,cam2,", with
					// a trailing comma.
					ddnsstr += vi.getDdnsname() + ",";

					String ddnsServer = getJsonString(obj, "ddnsServerUrl");
					// A server URL of 3 characters or fewer is ignored, so the VideoInfo keeps its
					// own default server.
					if(ddnsServer != null && ddnsServer.length() > 3) {
						vi.setDdnsServer(ddnsServer);
					}

					param.put("vi", vi);
					param.put("title", vi.getTitle());

					listPush.add(param);
				}

				// The status request always goes to selvenex_cn, not to defaultDdnsServer.
				String ds = httpGet("http://" + selvenex_cn + ddns_server_status + ddnsstr, "get deivces list");
				if(ds != null) {
					String sl[] = ds.split(",");
					// Statuses are matched to entries by position. If the reply has fewer numbers
					// than entries, the rest keep their default status. A non-numeric piece
					// throws, and the whole method then returns null.
					for(int i=0; i<listPush.size() && i<sl.length; i++) {
						Map<String, Object> map = listPush.get(i);
						VideoInfo vi = (VideoInfo)map.get("vi");
						vi.setStatus(Integer.parseInt(sl[i]));
					}
					// Must run after the statuses are set, because the comparator orders entries
					// first by status.
					Collections.sort(listPush, videoInfoComparator);  
				}
				else {
					return null;
				}
			}
		} catch (Exception e) {
			Log.e("get video listJSONException", e.toString());
			listPush = null;
		}

		return listPush;
	}

	public static List<Map<String, Object>> getVideoList(String ip_port, String serial, String category) {
		// Uses selvenex_cn as the default DDNS server.
		return getVideoList(ip_port, serial, category, selvenex_cn);
	}

	/**
	 * Saves the response body to /mnt/sdcard/DCIM/filename. Returns true only after the whole body
	 * has been copied.
	 */
	public static boolean get(String filename, String uri) {
		boolean ok = false;
		try { 
			URL url = new URL(uri); 
			HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 

			InputStream input = conn.getInputStream(); 

			File musicFile = new File("/mnt/sdcard/DCIM", filename);
			FileOutputStream fos = new FileOutputStream(musicFile);
			byte[] bytes = new byte[1024];
			int count;

			while ((count = input.read(bytes)) > 0) { 
				fos.write(bytes, 0, count);
			}

			input.close(); 
			ok = true;
			conn.disconnect(); 
		} catch (IOException e) { 
			try {
				// Creates a missing DCIM directory on failure, so a later call can write the file.
				// This call still returns false.
				File file = new File("/mnt/sdcard/DCIM"); 
				if (!file.exists() && !file.isDirectory()) { 
					file.mkdir(); 
				}
			}
			catch (Exception ee) { 
				ee.printStackTrace(); 
			}

			e.printStackTrace(); 
		} 

		return ok;
	}

	/**
	 * True only when an active network exists, reports itself connected, and is in state
	 * CONNECTED; any exception gives false.
	 */
	public static boolean isConnect(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.v("error", e.toString());
		}

		return false;
	}

	/**
	 * Sorts higher status first, so status 1 comes before 0. Equal statuses fall back to the
	 * lowercased titles, compared with a Chinese-locale Collator.
	 */
	public static class ComparatorVideoInfo
	implements Comparator<Map<String, Object>> {
		@Override
		public int compare(Map<String, Object> arg0,
				Map<String, Object> arg1) {

			VideoInfo a0 = (VideoInfo)arg0.get("vi");
			VideoInfo a1 = (VideoInfo)arg1.get("vi");

			if(a0.getStatus() > a1.getStatus())
				return -1;
			else if(a0.getStatus() < a1.getStatus())
				return 1;

			String string0 = (String)arg0.get("title");
			String string1 = (String)arg1.get("title");
			Collator cmp = Collator.getInstance(Locale.CHINA);

			return cmp.compare(string0.toLowerCase(), string1.toLowerCase());
		}
	}

	/**
	 * Updates turn and stun on the given VideoInfo in place when the result is 1. It does nothing
	 * when vi or its DDNS server is null.
	 */
	public static void getP2pServerInfo(VideoInfo vi) {

		if(vi == null || vi.getDdnsServer() == null)
			return;

		String ds = httpGet("http://" + vi.getDdnsServer() + p2p_ddns_server + vi.getDdnsname(), "get p2p server from ddns server");
		try {
			JSONObject json = new JSONObject(ds);
			int result = json.getInt("result");
			if(result == 1) {
				JSONObject obj = json.getJSONObject("server");
				vi.setTurn(obj.getString("turn"));
				vi.setStun(obj.getString("stun"));
			}
		} catch(Exception e) {
			Log.e("get p2p server from ddns serverJSONException", e.toString());
		}
	}

	public static Bitmap readBitmap(Resources r, int id) {

		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory. The
		// purgeable and input-shareable flags let older Android versions reclaim the decoded
		// pixels.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		InputStream is = r.openRawResource(id);

		Bitmap producedBitmap = BitmapFactory.decodeStream(is, null, opt);
		return producedBitmap;
	}

}
