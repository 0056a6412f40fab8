/*
 * Builds request data for the server. fillAuthHeaders returns the AccessToken, Date and Signature
 * headers. wrapPostBody flattens an object's fields into a map of string values and recurses into
 * nested objects through ObjectHelper.traverseFields.
 */
package com.seldeno.homeca.common.util;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import unnamed.GsonProvider;

/**
 * 服务器端帮助类
 * 
 */
public class ServerHelper {
	private static final String TAG = "ServerHelper";
	
	public static Map<String, Object> fillAuthHeaders(String url, String method, String authToken, String secret){
		Map<String, Object> headers = new HashMap<String, Object>();
		headers.put("AccessToken", authToken);
		
		// An RFC 1123 date in GMT with a US locale. The same string goes into both the Date header
		// and the signed text, so the two always match.
		SimpleDateFormat rfc1123Format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", DateUtil.LOCALE_US);
		rfc1123Format.setTimeZone(DateUtil.GMT_ZONE);
		String dateStr = rfc1123Format.format(new Date());
		headers.put("Date", dateStr);
		
		StringBuilder signatureData = new StringBuilder();
		// The signed text is AccessToken=token&Operate=method&RequestURI=path&Date=date, using
		// only the URL path without host or query. If the URL fails to parse, the empty text is
		// still signed.
		try {
			URL httpurl = new URL(url);
			signatureData.append("AccessToken=").append(authToken)
						 .append("&Operate=").append(method)
						 .append("&RequestURI=").append(httpurl.toURI().getPath())
						 .append("&Date=").append(dateStr);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		String signature = CodecUtil.hmacsha1(signatureData.toString(), secret);
		headers.put("Signature", signature);
		
		return headers;
	}
	
	private static void wrapPostBody(final Map<String, Object> params, final String parentName, Object postObj){
		ObjectHelper.traverseFields(postObj, new ObjectHelper.TraverseOneField(){
            @Override
            public void doIt(String name, Object value) {
                // Null values become the empty string. Enums are written as JSON, and strings and
                // wrapper values go through String.valueOf.
                String sValue = "";
                if (null != value) {
                    if (value instanceof java.lang.Enum) {
                        sValue = GsonProvider.getGson().toJson(value);
                    } else if (value instanceof java.lang.String || ObjectHelper.isWrapClass(value.getClass())) {
                        sValue = String.valueOf(value);
                    } else {
                        // 嵌套对象按 "父名.字段名" 展开，自身不单独放入参数
                        String newParentName = parentName+name+".";
                        wrapPostBody(params, newParentName, value);
                        return;
                    }
                }

                params.put(parentName+name, sValue);
            }
		});
	}
	
	public static Map<String, Object> wrapPostBody(Object postObj){
		Map<String, Object> params = new HashMap<String, Object>();
		String parentName = "";
		wrapPostBody(params, parentName, postObj);
		// Adds a random number from 0 to 9999 under the key rand, which replaces any field that is
		// also named rand.
		params.put("rand", String.valueOf( new Random().nextInt(10000) ));
		return params;
	}
}
