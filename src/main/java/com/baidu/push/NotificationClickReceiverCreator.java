/*
 * Turns a raw push message string into a receiver. The JSON's MsgType is taken as the simple name
 * of a class in this package, which is instantiated by reflection through its no-argument
 * constructor and then given the parsed message through init. For example, MsgType TrapNotify
 * yields a TrapNotify.
 */
package com.baidu.push;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextHelper;

public class NotificationClickReceiverCreator {
	public static final String TAG = NotificationClickReceiverCreator.class.getSimpleName();

	public static NotificationClickReceiver createNotificationClickReceiver(Context context, String msg) {
		NotificationClickReceiver result = null;
		try {
			JSONObject jo = new JSONObject(msg);
			String msgType = jo.getString("MsgType");
			Class<?> clz = Class.forName(NotificationClickReceiverCreator.class.getPackage().getName() + "." + msgType);
			result = (NotificationClickReceiver) clz.newInstance();
			result.init(context, jo);
		} catch (JSONException e) {
			TextHelper.logConcatObject("parse message as json exception ", e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// JSON, class-lookup and instantiation failures leave result null, so the caller gets a
		// NotificationDoNothing rather than null.
		if (result == null) {
			 result = new NotificationDoNothing();
		}
		
		return result;
	}

}
