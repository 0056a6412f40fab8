/*
 * Wraps the face server's JSON endpoints for a device's users, alarm push and email push settings,
 * user-device associations, push records and push rules. Requests go through HttpUtil.httpGet,
 * with arguments either in a query parameter map or URL-encoded into the path, and each asks for
 * format=json. A non-empty reply is parsed by the shared Gson into ServiceResult2, using a type
 * object for the endpoint's data type. A blank reply or any parse exception yields new
 * ServiceResult2(-1), so callers check the result code instead of catching errors. The list and
 * object setters serialise their payload to JSON and pass it through RegexHelper.json2Jsv before
 * sending it as a parameter.
 */
package unnamed;

import android.text.TextUtils;

import com.seldeno.homeca.common.bean.SigninEmailPushItem;
import com.seldeno.homeca.common.bean.SigninEmailPushItems;
import com.seldeno.homeca.common.bean.SigninPushItems;
import com.seldeno.homeca.common.bean.SigninPushItems2;
import com.seldeno.homeca.common.bean.SigninPushSet;
import com.seldeno.homeca.common.bean.SigninPushSet2;
import com.seldeno.homeca.common.bean.SigninUsers;
import com.seldeno.homeca.common.bean.TrapInfo;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.google.gson.Gson;
import com.valratix.quickform.helper.RegexHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceServerApi {

    /**
     * 获取家全部的用户列表
     */
    public static ServiceResult2<SigninUsers> getAllUserInfo(String devsn) {
        // DevSn and format go out as query parameters, and the reply data is SigninUsers.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("DevSn", devsn);
        paramMap.put("format", "json");
        String json = HttpUtil.httpGet("http://faceapi.example/api/getalluserinfo", paramMap);
        // An empty or null body skips parsing and falls through to the -1 result below.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = GsonProvider.getGson();
            ServiceResult2<SigninUsers> ret = null;
            try {
                // Type erasure hides the generic argument of ServiceResult2, so Gson needs this
                // type object to build SigninUsers inside the result.
                Type type = new AllUserInfoType().getType();
                ret = gson.fromJson(json, type);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // -1 is the one code this class creates itself; it means no usable reply, whether the body
        // was empty or unparsable.
        ServiceResult2<SigninUsers> ret = new ServiceResult2<SigninUsers>(-1);
        return ret;
    }

    /**
     * 获取某个具体用户的报警邮件设置
     */
    public static ServiceResult2<SigninEmailPushItems> getTrapRecordEmailPush(String devsn, String userId) {
        // The user goes out as PlatformUserId here, unlike the push rule calls, which use UserId.
        // Because format is put after mapOfPairs, that map must accept additions.
        Map<String, Object> paramMap = TextHelper.mapOfPairs("DevSn", devsn, "PlatformUserId", userId);
        paramMap.put("format", "json");
        String json = HttpUtil.httpGet("http://faceapi.example/api/gettraprecordemailpush", paramMap);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = GsonProvider.getGson();
            ServiceResult2<SigninEmailPushItems> ret = null;
            Type type = null;
            try {
                type = new EmailPushType().getType();
                ret = gson.fromJson(json, type);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ServiceResult2<SigninEmailPushItems> ret = new ServiceResult2<SigninEmailPushItems>(-1);
        return ret;
    }

    /**
     * 获取某个具体用户的报警设置
     */
    public static ServiceResult2<SigninPushItems> getTrapRecordPush(String devsn, String userId) {
        // Same request shape as the email call; only the endpoint and the SigninPushItems data
        // type differ.
        Map<String, Object> paramMap = TextHelper.mapOfPairs("DevSn", devsn, "PlatformUserId", userId);
        paramMap.put("format", "json");
        String json = HttpUtil.httpGet("http://faceapi.example/api/gettraprecordpush", paramMap);
        // Gson ignores unknown JSON fields and leaves absent ones at their defaults, so a reply of
        // a different shape can still produce a result rather than the -1 fallback.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = GsonProvider.getGson();
            ServiceResult2<SigninPushItems> ret = null;
            Type type = null;
            try {
                type = new TrapRecordPushType().getType();
                ret = gson.fromJson(json, type);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ServiceResult2<SigninPushItems> ret = new ServiceResult2<SigninPushItems>(-1);
        return ret;
    }

    /**
     * 获取某个具体用户的报警设置
     */
    public static ServiceResult2<SigninPushItems2> getTrapRecordPush2(String devsn, String userId) {
        Map<String, Object> paramMap = TextHelper.mapOfPairs("DevSn", devsn, "PlatformUserId", userId);
        paramMap.put("format", "json");
        // The v2 endpoint is read with its own type object, yielding SigninPushItems2.
        String json = HttpUtil.httpGet("http://faceapi.example/api/gettraprecordpushv2", paramMap);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = GsonProvider.getGson();
            ServiceResult2<SigninPushItems2> ret = null;
            Type type = null;
            try {
                type = new TrapRecordPushV2Type().getType();
                ret = gson.fromJson(json, type);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ServiceResult2<SigninPushItems2> ret = new ServiceResult2<SigninPushItems2>(-1);
        return ret;
    }

    /**
     * 获取设备和用户关联列表
     */
    public static ServiceResult2<String> getassociatebydevice(String devsn, String userId) {
        // Path-style call: devsn and userId are URL-encoded as path segments and no parameter map
        // is passed. For example, devsn "A 1" and userId "7" give
        // getassociatebydevice/A+1/7?format=json.
        String url = "http://faceapi.example/api/getassociatebydevice";
        try {
            // A null devsn or userId makes URLEncoder throw NullPointerException before any
            // request. UTF-8 is always supported, so the catch below is not reached in practice.
            url = url + "/" + URLEncoder.encode(devsn, "UTF-8")
                    + "/" + URLEncoder.encode(userId, "UTF-8") + "?format=json";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String json = HttpUtil.httpGet(url, null);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = GsonProvider.getGson();
            ServiceResult2<String> ret = null;
            Type type = null;
            try {
                type = new ServiceResultStringToken().getType();
                ret = gson.fromJson(json, type);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ServiceResult2<String> ret = new ServiceResult2<String>(-1);
        return ret;
    }

    /**
     * 获取与某个具体用户关联的设备列表
     */
    public static ServiceResult2<List<String>> getassociatebytrap(String trapId, String userId) {
        // Same path scheme, keyed by trapId and userId.
        String url = "http://faceapi.example/api/getassociatebytrap";
        try {
            url = url + "/" + URLEncoder.encode(trapId, "UTF-8")
                    + "/" + URLEncoder.encode(userId, "UTF-8") + "?format=json";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String json = HttpUtil.httpGet(url, null);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = GsonProvider.getGson();
            ServiceResult2<List<String>> ret = null;
            Type type = null;
            try {
                // AssociateByTrapType gives Gson the List<String> data type.
                type = new AssociateByTrapType().getType();
                ret = gson.fromJson(json, type);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ServiceResult2<List<String>> ret = new ServiceResult2<List<String>>(-1);
        return ret;
    }

    /**
     * 获取推送记录列表
     */
    public static ServiceResult2<List<TrapInfo>> getpushrecord(String devsn, String userId, String pageIndex, String pageSize, int startTime, int endTime) {
        String url = "http://faceapi.example/api/getpushrecord";
        try {
            // Segment order is devsn, userId, startTime, endTime, pageIndex, pageSize, which
            // differs from the parameter order. For example, startTime 0, endTime 100, page "1"
            // and size "20" give .../0/100/1/20?format=json. The times and paging values are
            // appended without encoding.
            url = url + "/" + URLEncoder.encode(devsn, "UTF-8")
                    + "/" + URLEncoder.encode(userId, "UTF-8")
                    + "/" + startTime
                    + "/" + endTime
                    + "/" + pageIndex
                    + "/" + pageSize
                    + "?format=json";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String json = HttpUtil.httpGet(url, null);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = GsonProvider.getGson();
            ServiceResult2<List<TrapInfo>> ret = null;
            Type type = null;
            try {
                type = new TrapInfoListType().getType();
                ret = gson.fromJson(json, type);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reaching here means the body was empty or unparsable; both cases share the -1 code.
        ServiceResult2<List<TrapInfo>> ret = new ServiceResult2<List<TrapInfo>>(-1);
        return ret;
    }

    /**
     * 获取推送规则
     */
    public static ServiceResult2<Integer> getpushrule(String devsn, String userId) {
        // This endpoint names the user UserId, and the reply data is a single Integer.
        Map<String, Object> paramMap = TextHelper.mapOfPairs("DevSn", devsn, "UserId", userId);
        paramMap.put("format", "json");
        String json = HttpUtil.httpGet("http://faceapi.example/api/getpushrule", paramMap);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = GsonProvider.getGson();
            ServiceResult2<Integer> ret = null;
            Type type = null;
            try {
                // The reply data is read as Integer, so a non-numeric value raises a parse
                // exception, which leads to the -1 result.
                type = new ServiceResultIntegerToken().getType();
                ret = gson.fromJson(json, type);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ServiceResult2<Integer> ret = new ServiceResult2<Integer>(-1);
        return ret;
    }

    /**
     * 设置某个用户的报警邮件配置
     */
    public static ServiceResult2<String> setTrapRecordEmailPush(String devsn, String userId, List<SigninEmailPushItem> items) {
        String url = "http://faceapi.example/api/settraprecordemailpush";
        Map<String, Object> paramMap = TextHelper.mapOfPairs("DevSn", devsn, "PlatformUserId", userId);
        paramMap.put("format", "json");
        // Gson is fetched before the request because it serialises the items here as well as
        // parsing the reply.
        Gson gson = GsonProvider.getGson();
        // The items become a JSON array, RegexHelper.json2Jsv converts it, and the result is sent
        // as the EmailPushs query parameter of the GET.
        String data = RegexHelper.json2Jsv(gson.toJson(items));
        paramMap.put("EmailPushs", data);
        String json = HttpUtil.httpGet(url, paramMap);
        if (!TextUtils.isEmpty(json)) {
            ServiceResult2<String> ret = null;
            try {
                Type type = new SetEmailPushResultType().getType();
                ret = gson.fromJson(json, type);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ServiceResult2<String> ret = new ServiceResult2<String>(-1);
        return ret;
    }

    /**
     * 设置某个用户的报警推送配置
     */
    public static ServiceResult2<String> setTrapRecordPush(String devsn, String userId, List<SigninPushSet> items) {
        // Same flow as the email setter, sending Pushes and reading the reply with
        // SetPushResultType.
        String url = "http://faceapi.example/api/settraprecordpush";
        Map<String, Object> paramMap = TextHelper.mapOfPairs("DevSn", devsn, "PlatformUserId", userId);
        paramMap.put("format", "json");
        Gson gson = GsonProvider.getGson();
        String data = RegexHelper.json2Jsv(gson.toJson(items));
        paramMap.put("Pushes", data);
        // The payload travels in the query string of a GET, so a longer list makes a
        // correspondingly longer URL.
        String json = HttpUtil.httpGet(url, paramMap);
        if (!TextUtils.isEmpty(json)) {
            ServiceResult2<String> ret = null;
            try {
                Type type = new SetPushResultType().getType();
                ret = gson.fromJson(json, type);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ServiceResult2<String> ret = new ServiceResult2<String>(-1);
        return ret;
    }

    /**
     * 设置某个用户的报警推送配置
     */
    public static ServiceResult2<String> setTrapRecordPushV2(String devsn, String userId, SigninPushSet2 item) {
        String url = "http://faceapi.example/api/settraprecordpushv2";
        Map<String, Object> paramMap = TextHelper.mapOfPairs("DevSn", devsn, "PlatformUserId", userId);
        paramMap.put("format", "json");
        Gson gson = GsonProvider.getGson();
        // A single SigninPushSet2 object, not a list, is converted and sent as Push.
        String data = RegexHelper.json2Jsv(gson.toJson(item));
        paramMap.put("Push", data);
        String json = HttpUtil.httpGet(url, paramMap);
        if (!TextUtils.isEmpty(json)) {
            ServiceResult2<String> ret = null;
            try {
                // The reply is read as plain ServiceResult2<String>, the same type object that the
                // association and push rule setters use.
                Type type = new ServiceResultStringToken().getType();
                ret = gson.fromJson(json, type);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ServiceResult2<String> ret = new ServiceResult2<String>(-1);
        return ret;
    }

    /**
     * 设置推送规则
     */
    public static ServiceResult2<String> setpushrule(String devSn, String userId, boolean state) {
        // Unlike the path-style calls, this one sends State in the parameter map together with
        // DevSn and UserId.
        String url = "http://faceapi.example/api/setpushrule";
        Map<String, Object> paramMap = TextHelper.mapOfPairs("DevSn", devSn, "UserId", userId);
        paramMap.put("format", "json");
        // State is sent as "1" for true and "0" for false.
        paramMap.put("State", state ? "1" : "0");
        String json = HttpUtil.httpGet(url, paramMap);
        if (!TextUtils.isEmpty(json)) {
            ServiceResult2<String> ret = null;
            Gson gson = GsonProvider.getGson();
            try {
                Type type = new ServiceResultStringToken().getType();
                ret = gson.fromJson(json, type);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ServiceResult2<String> ret = new ServiceResult2<String>(-1);
        return ret;
    }

    /**
     * 设置与某个具体用户关联的设备列表
     */
    public static ServiceResult2<String> settrapassociate(String devSn, String userId, List<String> devices) {
        String url = "http://faceapi.example/api/settrapassociate";
        try {
            url = url + "/" + URLEncoder.encode(devSn, "UTF-8")
                    + "/" + URLEncoder.encode(userId, "UTF-8") + "/";
            // Devices are joined with commas, without quotes, and bracketed as one segment. For
            // example, d1 and d2 become [d1,d2], encoded as %5Bd1%2Cd2%5D, and an empty list sends
            // %5B%5D.
            StringBuilder devList = new StringBuilder();
            for (String device : devices) {
                if (devList.length() > 0) {
                    devList.append(",");
                }
                devList.append(device);
            }
            devList.insert(0, "[").append("]");
            url = url + URLEncoder.encode(devList.toString(), "UTF-8") + "?format=json";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The list segment follows the trailing slash added after userId, and the reply is read as
        // ServiceResult2<String>.
        String json = HttpUtil.httpGet(url, null);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = GsonProvider.getGson();
            ServiceResult2<String> ret = null;
            Type type = null;
            try {
                type = new ServiceResultStringToken().getType();
                ret = gson.fromJson(json, type);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ServiceResult2<String> ret = new ServiceResult2<String>(-1);
        return ret;
    }

}
