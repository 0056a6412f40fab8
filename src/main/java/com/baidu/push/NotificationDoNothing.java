/*
 * Receiver whose three methods do nothing, not even call the click callback; the creator returns
 * it when no real receiver could be built.
 */
package com.baidu.push;

import android.content.Context;

import org.json.JSONObject;

public class NotificationDoNothing implements NotificationClickReceiver {
	
	public static final String TAG = NotificationDoNothing.class.getSimpleName();

	@Override
	public void init(Context context, JSONObject jo) {
		
	}

	@Override
	public void dealReceive() {
		
	}

	@Override
	public void dealClick(DealClickCallback callback) {
	}

}
