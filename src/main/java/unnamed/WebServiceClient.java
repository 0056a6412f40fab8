package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.seldeno.homeca.common.bean.AlarmInfoCondition;
import com.seldeno.homeca.common.bean.AlarmSetting;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.ClientPush;
import com.ixtevan.sjkd.xk.HomecaApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;

/**
 * Client of the alarm / order / push web service: each operation is a "type" with a JSON "data"
 * payload, answered with JSON.
 */
public class WebServiceClient {
	public static String serviceUrl = "https://ban.agentservice.example:8012/AlarmService.asmx";
	public static String namespace = "http://tempuri.org/";
	public static String soapAction = "CallAlarmWebService";
	private final Gson gson = new Gson();

	public String callAlarmWebService(int type, String data) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("data", data);
		return HttpUtil.callBaseWebService(serviceUrl, namespace, soapAction, params);
	}

	public String alarmBind(AlarmSetting setting) {
		return callAlarmWebService(1, gson.toJson(setting));
	}

	/**
	 * The camera's alarm setting (Content of the answer), or null when the service has none.
	 */
	public AlarmSetting queryAlarmSetting(CameraInfo cameraInfo) {
		AlarmSetting query = new AlarmSetting();
		query.setCameraIN(cameraInfo.getCamerain());
		try {
			JSONObject json = new JSONObject(callAlarmWebService(2, gson.toJson(query)));
			if ("0".equals(json.optString("Code"))) {
				return new AlarmSetting(json.optString("Content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Saves the set fields of the camera's alarm setting; gives the answer's Code ("0" = saved).
	 */
	public String modifyAlarm(AlarmSetting setting) {
		try {
			return new JSONObject(callAlarmWebService(3, gson.toJson(setting))).optString("Code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * One page of a camera's alarms: the answer as sent ({Code, Content: {PageCount, Alarms}}).
	 */
	public String queryAlarmInfo(AlarmInfoCondition condition) {
		return callAlarmWebService(4, gson.toJson(condition));
	}

	/**
	 * Deletes the alarms of the condition's camera; gives the answer's Code ("0" = cleared).
	 */
	public String clearAlarmInfo(AlarmInfoCondition condition) {
		try {
			return new JSONObject(callAlarmWebService(5, gson.toJson(condition))).optString("Code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Marks the alarm with this Guid handled.
	 */
	public String dealAlarm(String alarmId) {
		return callAlarmWebService(6, gson.toJson(Collections.singletonMap("Guid", alarmId)));
	}

	/**
	 * Registers this phone's push ids (stored under channel_id, user_id, app_id) for the account.
	 */
	public String clientPush(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		ClientPush push = new ClientPush();
		push.setAccount(HomecaApplication.instance.getUser_2().getUsername());
		push.setPushChannelId(sp.getString("channel_id", ""));
		push.setPushUserId(sp.getString("user_id", ""));
		push.setAppId(sp.getString("app_id", ""));
		push.setPush(true);
		return callAlarmWebService(16, gson.toJson(push));
	}

	/**
	 * Turns push off for this phone's ids (on logout).
	 */
	public String pushLogout(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		ClientPush push = new ClientPush();
		push.setAccount(HomecaApplication.instance.getUser_2().getUsername());
		push.setPushChannelId(sp.getString("channel_id", ""));
		push.setPushUserId(sp.getString("user_id", ""));
		push.setAppId(sp.getString("app_id", ""));
		return callAlarmWebService(16, gson.toJson(push));
	}

	/**
	 * Reports the phone model, system and app version at start.
	 */
	public String uploadInfoByhttp() {
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("Model", Build.MODEL);
		info.put("OsVersion", Build.VERSION.RELEASE);
		info.put("AppVersion", DatabaseHelper.version);
		return HttpUtil.httpPost(serviceUrl + "/UploadInfo", null, info, null, "application/x-www-form-urlencoded");
	}
}
