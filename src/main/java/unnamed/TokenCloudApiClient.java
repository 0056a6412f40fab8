/*
 * Each public method names a service operation and its parameters. params adds the token to every
 * map, call sends a GET to the service URL plus the operation name, and parse turns the reply into
 * a ServiceResult. uploadSmallFile instead puts the folder and file name in the query and sends
 * the file body by PUT or POST.
 */
package unnamed;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldeno.homeca.common.bean.CloudInfo;
import com.seldeno.homeca.common.bean.CloudInfoAll;
import com.seldeno.homeca.common.bean.CloudSms;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the cloud service for one account token (the user name, or a device's security
 * token): each call answers JSON {Code, Msg, Data} (Code 0 = OK); Data is read where the app has its bean.
 */
public class TokenCloudApiClient implements CloudApi {
	public final String token;

	/**
	 * The context is not kept.
	 */
	public TokenCloudApiClient(Context context, String token) {
		this.token = token;
	}

	public ServiceResult getTokenByAcc() {
		// Sends the token alone.
		return call("gettokenbyacc", null, params());
	}

	public ServiceResult getSmsCode(String phone) {
		return call("getsmscode", null, params("phone", phone));
	}

	public ServiceResult bindDevice(String account, String deviceId) {
		return call("binddevice", null, params("account", account, "deviceid", deviceId));
	}

	public ServiceResult getCloudStateByUser(String account) {
		return call("getcloudstatebyuser", CloudInfoAll.class, params("account", account));
	}

	public ServiceResult getCloudStateByDevice(String deviceId) {
		return call("getcloudstatebydevice", CloudInfo.class, params("devicesn", deviceId));
	}

	public ServiceResult getcloudopensms(String phone, String deviceId) {
		return call("getcloudopensms", CloudSms.class, params("phone", phone, "deviceid", deviceId));
	}

	public ServiceResult createCloud(String account, String deviceId, String plan, String smsCode) {
		return call("createcloud", null, params("account", account, "deviceid", deviceId, "plan", plan, "smscode", smsCode));
	}

	public ServiceResult createcloudv2(String account, String deviceId, String plan) {
		return call("createcloudv2", null, params("account", account, "deviceid", deviceId, "plan", plan));
	}

	public ServiceResult createFolder(Long parentId, String name, String path) {
		return call("createfolder", null, params("parentid", parentId, "name", name, "path", path));
	}

	public ServiceResult searchFiles(FileSearchParams params) {
		// The search parameters travel as one JSON string in the params field.
		return call("searchfiles", com.seldeno.homeca.common.tianyicloud.SearchFileList.class, params("params", GsonProvider.getGson().toJson(params)));
	}

	public ServiceResult getFileDownloadUrl(Long fileId, boolean preview) {
		return call("getfiledownloadurl", com.seldeno.homeca.common.tianyicloud.FileDownloadUrl.class, params("fileid", fileId, "preview", preview));
	}

	public ServiceResult uploadSmallFile(FileUploadParams params, String method) {
		String url = HttpUtil.fillGetUrl(CloudApiClient.serviceUrl + "uploadsmallfile",
				params("parentfolderid", params.parentFolderId, "filename", params.fileName));
		// Any method other than exactly "PUT" uploads by POST, and no Data is parsed because
		// dataType is null.
		return parse("PUT".equals(method) ? HttpUtil.putFile(url, null, params.localPath)
				: HttpUtil.postFile(url, null, params.localPath), null);
	}

	/**
	 * Arguments are read as key, value pairs, and an odd last key is dropped, so params("a", 1,
	 * "b") sends token and a only. A key that is not a String throws ClassCastException.
	 */
	private Map<String, Object> params(Object... keyValues) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The token goes in first, so a "token" key among the pairs would replace it.
		params.put("token", token);
		for (int i = 0; i + 1 < keyValues.length; i += 2)
			params.put((String) keyValues[i], keyValues[i + 1]);
		return params;
	}

	private ServiceResult call(String op, Class<?> dataType, Map<String, Object> params) {
		return parse(HttpUtil.httpGet(CloudApiClient.serviceUrl + op, params), dataType);
	}

	private ServiceResult parse(String json, Class<?> dataType) {
		ServiceResult result = new ServiceResult();
		// The result stays FAILED until Code is read, so a null or malformed reply returns FAILED.
		result.setResultCode(TaskResult.FAILED);
		try {
			JsonObject object = new JsonParser().parse(json).getAsJsonObject();
			// Code 0 means OK and any other number FAILED; a missing Code throws
			// NullPointerException, which is caught below and leaves FAILED.
			result.setResultCode(object.get("Code").getAsInt() == 0 ? TaskResult.OK : TaskResult.FAILED);
			if (object.has("Msg") && !object.get("Msg").isJsonNull())
				result.setMsg(object.get("Msg").getAsString());
			// Data is read only when a bean class is given; a parse error here leaves the code and
			// message already set.
			if (dataType != null && object.has("Data"))
				result.setReturnData(GsonProvider.getGson().fromJson(object.get("Data"), dataType));
		} catch (RuntimeException e) {
			// Only RuntimeExceptions are caught, which covers Gson's parse errors.
			e.printStackTrace();
		}
		return result;
	}
}
