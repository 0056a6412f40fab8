package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.seldeno.homeca.common.bean.AlarmInfoCondition;
import com.seldeno.homeca.common.bean.AlarmSetting;
import com.seldeno.homeca.common.bean.BussinessInfo;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.ClientPush;
import com.seldeno.homeca.common.bean.OrderInfo;
import com.seldeno.homeca.common.bean.ServicePlansGroup;
import com.seldeno.homeca.common.bean.ServicePlansProvince;
import com.seldeno.homeca.common.bean.TraceOrderInfo;
import com.google.gson.reflect.TypeToken;
import com.ixtevan.sjkd.xk.HomecaApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Client of the alarm / order / push web service: each operation is a "type" with a JSON "data"
 * payload, answered with JSON.
 */
public class WebServiceClient {
	public static String serviceUrl = "https://ban.agentservice.example:8012/AlarmService.asmx";
	public static String namespace = "http://tempuri.org/";
	public static String soapAction = "CallAlarmWebService";
	private final Gson gson = new Gson();

	/**
	 * Every typed operation goes through HttpUtil.callBaseWebService with this namespace and
	 * action. The answer string is returned unparsed.
	 */
	public String callAlarmWebService(int type, String data) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("data", data);
		return HttpUtil.callBaseWebService(serviceUrl, namespace, soapAction, params);
	}

	public String alarmBind(AlarmSetting setting) {
		// Type 1; the raw answer is returned.
		return callAlarmWebService(1, gson.toJson(setting));
	}

	/**
	 * The camera's alarm setting (Content of the answer), or null when the service has none.
	 */
	public AlarmSetting queryAlarmSetting(CameraInfo cameraInfo) {
		AlarmSetting query = new AlarmSetting();
		// Only the camera's IN is set on the query. Any Code other than "0", or an answer that is
		// not JSON, gives null.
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
			// Gives null when the answer is not JSON and an empty string when it has no Code.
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
		// The payload is the single-field object {"Guid": alarmId}.
		return callAlarmWebService(6, gson.toJson(Collections.singletonMap("Guid", alarmId)));
	}

	/**
	 * Registers this phone's push ids (stored under channel_id, user_id, app_id) for the account.
	 */
	public String clientPush(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		ClientPush push = new ClientPush();
		push.setAccount(HomecaApplication.instance.getUser_2().getUsername());
		// Push ids missing from the preferences are sent as empty strings.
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
		// Same type 16 as clientPush; the only difference is that Push is not set to true here.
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
		// This is not a typed call but a form POST to the UploadInfo path of the same service.
		return HttpUtil.httpPost(serviceUrl + "/UploadInfo", null, info, null, "application/x-www-form-urlencoded");
	}

	/**
	 * Calls an order / merchant operation (types 30-39) for the merchant logged in by
	 * LoginBusiness; keeps the answer's Message on the merchant info and gives the answer, or null
	 * when the service did not answer.
	 */
	private JSONObject callBusiness(int type, HashMap<String, Object> data) {
		// Every business call sends the phone kept on getBui(), so callers that take a phone must
		// store it before calling.
		data.put("MobilePhone", HomecaApplication.instance.getBui().getMobilePhone());
		try {
			JSONObject json = new JSONObject(callAlarmWebService(type, gson.toJson(data)));
			// Message is overwritten on every answer that parses, failed ones included.
			HomecaApplication.instance.getBi().Message = json.optString("Message");
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** The answer's Code ("0" = done), "-1" when the service did not answer. */
	private String code(JSONObject json) {
		// An answer without Code gives an empty string.
		return json == null ? "-1" : json.optString("Code");
	}

	private HashMap<String, Object> order(String userId, String servicePlan, String servicelevel, String count, String datetime) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("UserCelId", userId);
		data.put("ServicePlan", servicePlan);
		data.put("ServiceLevel", servicelevel);
		data.put("Count", count);
		data.put("OrderDate", datetime);
		return data;
	}

	public String insertOrder(String userId, String servicePlan, String servicelevel, String count, String datetime) {
		return code(callBusiness(30, order(userId, servicePlan, servicelevel, count, datetime)));
	}

	public String ModifyOrder(String userId, String servicePlan, String servicelevel, String count, String datetime, String id) {
		HashMap<String, Object> data = order(userId, servicePlan, servicelevel, count, datetime);
		// Same fields as insertOrder, plus the Id of the order to change.
		data.put("Id", id);
		return code(callBusiness(31, data));
	}

	public String delOrder(String id) {
		return code(callBusiness(32, TextHelper.mapOf("Id", id)));
	}

	/**
	 * One page of the merchant's orders between the dates (either may be null); on "0" the
	 * application holds the page's orders and the merchant info the page count.
	 */
	public String SearchOrder(String starttime, String stoptime, String page) {
		JSONObject json = callBusiness(33, search(starttime, stoptime, page));
		// On any other code the application's order list is left as it was.
		if ("0".equals(code(json))) {
			JSONObject content = searchPage(json);
			HomecaApplication.instance.setOrderInfoList(gson.<List<OrderInfo>>fromJson(content.optString("Orders"),
					new TypeToken<List<OrderInfo>>() {}.getType()));
		}
		return code(json);
	}

	/** As SearchOrder, for the traced orders. */
	public String SearchTraceOrder(String starttime, String stoptime, String page) {
		JSONObject json = callBusiness(34, search(starttime, stoptime, page));
		if ("0".equals(code(json))) {
			JSONObject content = searchPage(json);
			HomecaApplication.instance.setTraceOrderInfolist(gson.<List<TraceOrderInfo>>fromJson(content.optString("Orders"),
					new TypeToken<List<TraceOrderInfo>>() {}.getType()));
		}
		return code(json);
	}

	private HashMap<String, Object> search(String starttime, String stoptime, String page) {
		HashMap<String, Object> data = TextHelper.mapOfPairs("StartTime", starttime, "StopTime", stoptime);
		data.put("PageIndex", page);
		return data;
	}

	private JSONObject searchPage(JSONObject json) {
		JSONObject content = json.optJSONObject("Content");
		// The page count is stored as the string the service sent.
		HomecaApplication.instance.getBi().PageCount = content.optString("PageCount");
		return content;
	}

	/**
	 * Logs the merchant in; on "0" the merchant info (pay method, payout accounts) and the
	 * service plans it may order are kept on the application.
	 */
	public String LoginBusiness(String mobilephone, String password) {
		// This must come before callBusiness, which reads it for MobilePhone.
		HomecaApplication.instance.getBui().setMobilePhone(mobilephone);
		JSONObject json = callBusiness(35, TextHelper.mapOf("Password", password));
		if ("0".equals(code(json))) {
			JSONObject content = json.optJSONObject("Content");
			// setBi replaces the object that callBusiness just wrote Message to, so the Message
			// kept is whatever Content carries.
			HomecaApplication.instance.setBi(gson.fromJson(content.toString(), BussinessInfo.class));
			HomecaApplication.instance.setServicePlansPGroupList(gson.<List<ServicePlansGroup>>fromJson(
					content.optString("ServicePlansGroup"), new TypeToken<List<ServicePlansGroup>>() {}.getType()));
			HomecaApplication.instance.setServicePlansProviceList(gson.<List<ServicePlansProvince>>fromJson(
					content.optString("ServicePlansProvince"), new TypeToken<List<ServicePlansProvince>>() {}.getType()));
		}
		return code(json);
	}

	public String RegisterBuiness(String username, String unitname, String code, byte[] picarry, String mobilephone, String provicename) {
		HashMap<String, Object> data = TextHelper.mapOfPairs("UserName", username, "UnitName", unitname);
		data.put("ProvinceName", provicename);
		data.put("VerifyCode", code);
		// Gson writes the picture bytes as a JSON array of numbers.
		data.put("Picture", picarry);
		// Stored before the call, which reads it for MobilePhone.
		HomecaApplication.instance.getBui().setMobilePhone(mobilephone);
		return code(callBusiness(36, data));
	}

	/** Sets the merchant's new password with the code that getCode sent. */
	public String Modifypwd(String mobilephone, String password, String code) {
		// Stored before the call, which reads it for MobilePhone.
		HomecaApplication.instance.getBui().setMobilePhone(mobilephone);
		return code(callBusiness(37, TextHelper.mapOfPairs("Password", password, "VerifyCode", code)));
	}

	public String getCode(String mobilephone, String type) {
		// Stored before the call, which reads it for MobilePhone.
		HomecaApplication.instance.getBui().setMobilePhone(mobilephone);
		return code(callBusiness(38, TextHelper.mapOf("Type", type)));
	}

	/** Saves the merchant's pay method and payout accounts. */
	public String ModifyPrivateInfo(String paytype, String yPayacc, String alipayacc, String weixacc) {
		// Type 39 for the merchant whose phone is on getBui().
		HashMap<String, Object> data = TextHelper.mapOfPairs("PayMethod", paytype, "BestPayAccount", yPayacc);
		data.put("AliPayAccount", alipayacc);
		data.put("WeiXinAccount", weixacc);
		return code(callBusiness(39, data));
	}
}
