/*
 * Wraps a remote HTTP API as static blocking calls, one per endpoint, each built on SERVER. Each
 * method builds a request URL, calls WebServiceHelper.httpGet, and uses the Gson from GsonHelper
 * with a TypeToken to read the reply into a ServiceResult2 whose payload type matches the
 * endpoint. Most methods pass parameters as a query map that includes format=json. The association
 * and push-record calls instead put URL-encoded path segments in the URL and append ?format=json
 * by hand. No state is kept between calls, and an empty reply or a parse exception makes a method
 * return a ServiceResult2 built from -1 instead of throwing.
 */
package com.seldeno.homeca.common.module;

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
import com.seldeno.homeca.common.util.GsonHelper;
import com.seldeno.homeca.common.util.WebServiceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valratix.quickform.helper.RegexHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigninHelper {
    /**
     * Base URL for every endpoint here; each method appends an /api/... path to it.
     */
    public final static String SERVER = "http://faceserver.example";

    /**
     * Fetches the users for one device: DevSn and format=json go in the query map, and the reply
     * is read as ServiceResult2<SigninUsers>.
     */
    static public ServiceResult2<SigninUsers> getAllUserInfo(String devSn){
        String url = SERVER + "/api/getalluserinfo";
        Map<String, Object> map = new HashMap<>();
        map.put("DevSn", devSn);
        map.put("format", "json");

        String result = WebServiceHelper.httpGet(url, map);
        // TextUtils.isEmpty is true for both null and an empty reply, so either one skips parsing
        // and falls through to the -1 result.
        if (!TextUtils.isEmpty(result)) {
            Gson gson = GsonHelper.getGson();
            try {
                // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
                // builds SigninUsers inside the result rather than a plain map.
                return gson.fromJson(result, new TypeToken<ServiceResult2<SigninUsers>>() {}.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Reached on an empty reply or a parse exception, so a failed call surfaces as a result
        // built from -1 rather than as an exception the caller must catch.
        return new ServiceResult2<>(-1);
    }

    /**
     * Saves the email push list for one device and platform user; the list travels inside the
     * query string, not in a request body.
     */
    static public ServiceResult2<String> setTrapRecordEmailPush(String devSn, String userId, List<SigninEmailPushItem> pushs){
        String url = SERVER + "/api/settraprecordemailpush";
        Map<String, Object> map = new HashMap<>();
        map.put("DevSn", devSn);
        map.put("PlatformUserId", userId);
        map.put("format", "json");
        Gson gson = GsonHelper.getGson();
        // The list is serialized to JSON, then passed through RegexHelper.json2Jsv, and the
        // converted text becomes the EmailPushs parameter; the same Gson instance later parses the
        // reply.
        String jsonString = gson.toJson(pushs);
        map.put("EmailPushs", RegexHelper.json2Jsv(jsonString));
        String result = WebServiceHelper.httpGet(url, map);
        if (!TextUtils.isEmpty(result)) {
            try {
                return gson.fromJson(result, new TypeToken<ServiceResult2<String>>() {}.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new ServiceResult2<>(-1);
    }

    /**
     * Reads the email push settings for the same DevSn and PlatformUserId pair that
     * setTrapRecordEmailPush writes.
     */
    static public ServiceResult2<SigninEmailPushItems> getTrapRecordEmailPush(String devSn, String userId){
        String url = SERVER + "/api/gettraprecordemailpush";
        Map<String, Object> map = new HashMap<>();
        map.put("DevSn", devSn);
        map.put("PlatformUserId", userId);
        map.put("format", "json");

        String result = WebServiceHelper.httpGet(url, map);
        if (!TextUtils.isEmpty(result)) {
            Gson gson = GsonHelper.getGson();
            try {
                return gson.fromJson(result, new TypeToken<ServiceResult2<SigninEmailPushItems>>() {}.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new ServiceResult2<>(-1);
    }

    /**
     * Saves the push sets for a device and user; as in the email variant, the list is JSON
     * converted by RegexHelper.json2Jsv and sent as the Pushes query parameter.
     */
    static public ServiceResult2<String> setTrapRecordPush(String devSn, String userId, List<SigninPushSet> pushs){
        String url = SERVER + "/api/settraprecordpush";
        Map<String, Object> map = new HashMap<>();
        map.put("DevSn", devSn);
        map.put("PlatformUserId", userId);
        map.put("format", "json");
        Gson gson = GsonHelper.getGson();
        String jsonString = gson.toJson(pushs);
        map.put("Pushes", RegexHelper.json2Jsv(jsonString));
        String result = WebServiceHelper.httpGet(url, map);
        if (!TextUtils.isEmpty(result)) {
            try {
                return gson.fromJson(result, new TypeToken<ServiceResult2<String>>() {}.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new ServiceResult2<>(-1);
    }

    /**
     * Reads push settings for the DevSn and PlatformUserId pair as SigninPushItems;
     * getTrapRecordPush2 is the v2 endpoint with its own payload type.
     */
    static public ServiceResult2<SigninPushItems> getTrapRecordPush(String devSn, String userId){
        String url = SERVER + "/api/gettraprecordpush";
        Map<String, Object> map = new HashMap<>();
        map.put("DevSn", devSn);
        map.put("PlatformUserId", userId);
        map.put("format", "json");

        String result = WebServiceHelper.httpGet(url, map);
        if (!TextUtils.isEmpty(result)) {
            Gson gson = GsonHelper.getGson();
            try {
                return gson.fromJson(result, new TypeToken<ServiceResult2< SigninPushItems>>() {}.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new ServiceResult2<>(-1);
    }

    /**
     * Associates devices with a trap id for a user, with every argument as a path segment, which
     * is why httpGet receives null instead of a parameter map.
     */
    static public ServiceResult2<String> settrapassociate(String userName, String trapId, List<String> deviceList){
        String url = SERVER + "/api/settrapassociate";
        try {

            url += "/" + URLEncoder.encode(userName, "UTF-8");
            url += "/" + URLEncoder.encode(trapId, "UTF-8");
            StringBuilder devList2 = new StringBuilder();
            // Joins the ids with commas and then wraps them in brackets. For example, A and B give
            // [A,B], which URL-encoding turns into the single segment %5BA%2CB%5D; an empty list
            // gives [].
            for(String device : deviceList){
                if(devList2.length()>0)
                    devList2.append(",");
                devList2.append(device);
            }
            devList2.insert(0,"[");
            devList2.append("]");
            // format=json is appended by hand because no query map is passed.
            url += "/" + URLEncoder.encode(devList2.toString(), "UTF-8") + "?format=json";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String result = WebServiceHelper.httpGet(url, null);
        if (!TextUtils.isEmpty(result)) {
            Gson gson = GsonHelper.getGson();
            try {
                return gson.fromJson(result, new TypeToken<ServiceResult2<String>>() {}.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new ServiceResult2<>(-1);
    }

    /**
     * Path form is /userName/trapId, each URL-encoded; the payload is read as a list of strings.
     */
    static public ServiceResult2<List<String>> getassociatebytrap(String userName, String trapId){
        String url = SERVER + "/api/getassociatebytrap";
        try {
            url += "/" + URLEncoder.encode(userName, "UTF-8");
            url += "/" + URLEncoder.encode(trapId, "UTF-8") + "?format=json";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String result = WebServiceHelper.httpGet(url, null);
        if (!TextUtils.isEmpty(result)) {
            Gson gson = GsonHelper.getGson();
            try {
                return gson.fromJson(result, new TypeToken<ServiceResult2<List<String>>>() {}.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new ServiceResult2<>(-1);
    }

    //获取指定sn设备绑定的激磁设备列表
    static public ServiceResult2<String> getassociatebydevice(String userName, String devSn){
        // User name and device serial are URL-encoded path segments; unlike getassociatebytrap,
        // the payload is read as one String rather than a list.
        String url = SERVER + "/api/getassociatebydevice";
        try {
            url += "/" + URLEncoder.encode(userName, "UTF-8");
            url += "/" + URLEncoder.encode(devSn, "UTF-8") + "?format=json";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String result = WebServiceHelper.httpGet(url, null);
        if (!TextUtils.isEmpty(result)) {
            Gson gson = GsonHelper.getGson();
            try {
                return gson.fromJson(result, new TypeToken<ServiceResult2<String>>() {}.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new ServiceResult2<>(-1);
    }

    //获取激磁对应的告警记录
    static public ServiceResult2<List<TrapInfo>> getpushrecord(String userName, String devSn, String beginDate, String endDate, int pageIndex, int pageSize){
        // Segments go in the order userName, devSn, pageIndex, pageSize, beginDate, endDate. Only
        // the first two are URL-encoded, so the dates reach the path exactly as passed. For
        // example, page 1 of size 20 gives .../user/sn/1/20/begin/end?format=json.
        String url = SERVER + "/api/getpushrecord";
        try {
            url += "/" + URLEncoder.encode(userName, "UTF-8");
            url += "/" + URLEncoder.encode(devSn, "UTF-8");
            url += "/" + pageIndex;
            url += "/" + pageSize;
            url += "/" + beginDate;
            url += "/" + endDate;
            url += "?format=json";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String result = WebServiceHelper.httpGet(url, null);
        if (!TextUtils.isEmpty(result)) {
            Gson gson = GsonHelper.getGson();
            try {
                return gson.fromJson(result, new TypeToken<ServiceResult2<List<TrapInfo>>>() {}.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new ServiceResult2<>(-1);
    }

     /**
      * Reads the push rule as an Integer; this call and setpushrule send the user as UserId, while
      * the trap-record calls send PlatformUserId.
      */
     static public ServiceResult2<Integer> getpushrule(String devSn, String userId){
        String url = SERVER + "/api/getpushrule";
        Map<String, Object> map = new HashMap<>();
        map.put("DevSn",devSn);
        map.put("UserId",userId);
        map.put("format", "json");
        String result = WebServiceHelper.httpGet(url,map);
        if (!TextUtils.isEmpty(result)) {
            Gson gson = GsonHelper.getGson();
            try {
                return gson.fromJson(result, new TypeToken<ServiceResult2<Integer>>() {}.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new ServiceResult2<>(-1);
    }

    static public ServiceResult2<String> setpushrule(String devSn, String userId, boolean state){
        String url = SERVER + "/api/setpushrule";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("DevSn",devSn);
        map.put("UserId",userId);
        map.put("format", "json");
        // The boolean goes on the wire as the string 1 for true and 0 for false.
        map.put("State",state?"1":"0");
        String result = WebServiceHelper.httpGet(url,map);
        if (!TextUtils.isEmpty(result)) {
            Gson gson = GsonHelper.getGson();
            try {
                return gson.fromJson(result, new TypeToken<ServiceResult2<String>>() {}.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new ServiceResult2<>(-1);
    }

    /**
     * Version 2 of getTrapRecordPush: the same DevSn and PlatformUserId query, but the v2 endpoint
     * and the SigninPushItems2 payload.
     */
    static public ServiceResult2<SigninPushItems2> getTrapRecordPush2(String devSn, String userId){
        String url = SERVER + "/api/gettraprecordpushv2";
        Map<String, Object> map = new HashMap<>();
        map.put("DevSn", devSn);
        map.put("PlatformUserId", userId);
        map.put("format", "json");
        String result = WebServiceHelper.httpGet(url, map);
        if (!TextUtils.isEmpty(result)) {
            Gson gson = GsonHelper.getGson();
            try {
                return gson.fromJson(result, new TypeToken<ServiceResult2<SigninPushItems2>>() {}.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new ServiceResult2<>(-1);
    }

    /**
     * Version 2 save takes a single SigninPushSet2 rather than a list; it is serialized, converted
     * with RegexHelper.json2Jsv and sent as the Push parameter.
     */
    static public ServiceResult2<String> setTrapRecordPushV2(String devSn, String userId, SigninPushSet2 pushset){
        String url = SERVER + "/api/settraprecordpushv2";
        Map<String, Object> map = new HashMap<>();
        map.put("DevSn", devSn);
        map.put("PlatformUserId", userId);
        map.put("format", "json");
        Gson gson = GsonHelper.getGson();
        String jsonString = gson.toJson(pushset);
        map.put("Push", RegexHelper.json2Jsv(jsonString));
        String result = WebServiceHelper.httpGet(url, map);
        if (!TextUtils.isEmpty(result)) {
            try {
                return gson.fromJson(result, new TypeToken<ServiceResult2<String>>() {}.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new ServiceResult2<>(-1);
    }

}
