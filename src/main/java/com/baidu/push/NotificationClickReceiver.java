/*
 * Contract for push-message handlers: init receives the context and the parsed message,
 * dealReceive handles arrival, and dealClick handles a tap with an optional callback.
 */
package com.baidu.push;

import android.content.Context;

import org.json.JSONObject;

public interface NotificationClickReceiver {

    String ACTION_RECEIVER_NOTIFICATION_CLICK = "com.homeca.dyne.pushservice.action.notification.CLICK";
    
    void init(Context context, JSONObject jo);
    
    interface DealClickCallback {
    	void callback();
    }
    
    void dealReceive();
    
    void dealClick(DealClickCallback callback);
}
