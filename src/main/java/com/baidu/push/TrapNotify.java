/*
 * Records a trap event from a push message and opens its screen. init fills a TrapInfo from the
 * message, using empty strings for missing keys and the receipt time as the trap time. dealReceive
 * saves that TrapInfo through the ORMLite helper, and dealClick opens TrapInfoActivity_ for its
 * device.
 */
package com.baidu.push;

import android.content.Context;
import android.content.Intent;

import com.seldeno.homeca.common.bean.HomcaDatabaseHelper;
import com.seldeno.homeca.common.bean.TrapInfo;
import com.seldeno.homeca.common.ui.TrapInfoActivity_;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.sql.SQLException;
import java.util.Date;

import org.json.JSONObject;

import unnamed.DateConfig;

public class TrapNotify implements NotificationClickReceiver {
	
	public Context context;
	public TrapInfo trapInfo;

	@Override
	public void init(Context context, JSONObject jo) {
		this.context = context;
		trapInfo = new TrapInfo();
		trapInfo.setDevSn(jo.optString("CameraIn"));
		trapInfo.setTrapTime(DateConfig.date2String(new Date(System.currentTimeMillis())));
		trapInfo.setSignType(jo.optString("SignType"));
		trapInfo.setTrapType(jo.optString("TrapType"));
		trapInfo.setUserId(jo.optString("UserName"));
		trapInfo.setUserName(jo.optString("TrapUser"));
	}

	@Override
	public void dealReceive() {
		HomcaDatabaseHelper dbHelper = 
				 OpenHelperManager.getHelper(HomecaApplication.instance, HomcaDatabaseHelper.class);
		 try {
			dbHelper.getTrapInfoDao().createOrUpdate(trapInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		 // Paired with getHelper above; the release also runs after a caught SQLException.
		 OpenHelperManager.releaseHelper();
	}

	@Override
	public void dealClick(DealClickCallback callback) {
		// Requires init to have run first, because it reads both context and trapInfo set there.
		TrapInfoActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).camerain(trapInfo.getDevSn()).start();
		if (null != callback) {
			callback.callback();
		}
	}

}
