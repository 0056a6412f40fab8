/*
 * Handles a tap on a push message for a product, optionally tied to a camera. With no camera id,
 * dealClick opens SmokeLogActivity_ for the product. Otherwise a background task queries the
 * camera and its cloud state, builds a CameraInfo, and posts SmokeRecordActivity_ with it and the
 * message's update time to the main thread. init parses that update time once so the click can
 * pass it on.
 */
package com.baidu.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.CloudInfo;
import com.seldeno.homeca.common.bean.QueryCameraInfo;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.seldeno.homeca.common.services.WrapCameraInfo;
import com.seldeno.homeca.common.ui.SmokeLogActivity_;
import com.seldeno.homeca.common.ui.SmokeRecordActivity_;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CloudApiClient;
import unnamed.DateConfig;

public class WlwNotification implements NotificationClickReceiver {

	public String camerain;
	
	public String productId;

	public Context context;
	
	public Date date;
	
	public Handler handler_ = new Handler(Looper.getMainLooper());
	
	@Override
	public void init(Context _context, JSONObject jo) {
		try {
			// optString leaves camerain empty, not null, when CameraIn is absent; dealClick takes
			// that as the no-camera case.
			camerain = jo.optString("CameraIn");
			// ProductId is required: if it is missing, getString throws before context is set, so
			// the click does nothing.
			productId = jo.getString("ProductId");
			String updatedAt = jo.optString("UpdatedAt");
			// An absent UpdatedAt comes back as an empty string, whose parse throws
			// ParseException; the exception is printed and date stays null.
			if (null != updatedAt) {
				SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
				// The Z in the pattern is a literal, so the zone must be set here; without it the
				// time would be read in the device's zone.
				formatter2.setTimeZone(TimeZone.getTimeZone("UTC"));
				try {
					date = formatter2.parse(updatedAt);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			context= _context;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dealReceive() {
		
	}

	@Override
	public void dealClick(DealClickCallback callback) {
		// A message that init could not read leaves context null: its click does nothing.
		if (null == context) {
			return;
		}
		if (TextUtils.isEmpty(camerain)) {
			// productId must be an integer string, or parseInt throws NumberFormatException on the
			// caller's thread. Here the callback runs on the caller's thread right after start.
			SmokeLogActivity_.intent(context).productId(Integer.parseInt(productId)).flags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
			if (null != callback) {
				callback.callback();
			}
		} else {
			BackgroundExecutor.execute(
				    new BackgroundExecutor.Task("", 0L, "") {  
				         @Override  
				         public void execute() {  
				        	 
				         	try {
				         		ServiceResult result = HomecaApplication_.instance.getAgentFactory().getAgentWebService().queryCameraInfo(context, 
				         		new QueryCameraInfo(camerain));
				         		
				         		// Any other result code ends the click quietly: no screen opens
				         		// and callback is not called.
				         		if (result.getResultCode() == TaskResult.OK) {
				         			 WrapCameraInfo  info = (WrapCameraInfo) result.getReturnData();
				 					 final CameraInfo cameraInfo = new CameraInfo();
				 					 cameraInfo.setCameraserverurl(info.getCameraserverurl());
				 					 cameraInfo.setCamerain(camerain);
				 					 cameraInfo.setCamerasn(context.getString(R.string.we_device));
				 					 cameraInfo.setCameraType(CameraInfo.CameraType.PERSONAL);
				 					cameraInfo.setEquipadmin(info.getEquipadmin());
				 					cameraInfo.setEquippass(info.getEquippass());
				 						
					 				Date activedate = DateConfig.getDateFromFormatString("1999-01-01",
					 							"yyyy-MM-dd");
					 				Date deactivedate = DateConfig.getDateFromFormatString("2199-01-01",
					 							"yyyy-MM-dd");
					 				cameraInfo.setActivedate(activedate);
					 				cameraInfo.setDeactivedate(deactivedate);
					 				cameraInfo.setSupportservice(info.getSupportservice());
				 					// For a Txb camera no screen opens; the callback runs directly
				 					// on this background thread.
				 					if (cameraInfo.isTxb()){
				 						if (null != callback){
				 							callback.callback();
				 						}
				 					} else {
				 						
				 						// Synchronous cloud query by camera id; the camera counts
				 						// as cloud-active only when the code is 0 and a device
				 						// serial comes back.
				 						ServiceResult2<CloudInfo> cloudResult = new CloudApiClient().getCloudStateByDevice(cameraInfo.getCamerain());
				 						if (cloudResult.getCode() == 0 && !TextUtils.isEmpty(cloudResult.getData().getDeviceSn())) {
				 							CloudInfo cloudInfo = cloudResult.getData();
					 						cameraInfo.setCloudstate(CameraInfo.CloudState.ACTIVE);
					 						try {
												// The clone gets the camera's cloud name as its
												// device serial and becomes the camera's cloud; if
												// cloning is not supported, the state stays ACTIVE
												// but no cloud is set.
												CloudInfo _cloudInfo = cloudInfo.clone();
												_cloudInfo.setDeviceSn(cameraInfo.getCloudName());
												cameraInfo.setCloud(_cloudInfo);
											} catch (CloneNotSupportedException e) {
												e.printStackTrace();
											} 	
				 						} else {
				 							cameraInfo.setCloudstate(CameraInfo.CloudState.UNSURPPORT);
				 						}
				 					
				 						
				 						handler_.post(new Runnable(){
		        							@Override
		        							public void run() {
		                                        // date may be null when UpdatedAt was missing or
		                                        // could not be parsed; it is passed on as is.
		                                        SmokeRecordActivity_.intent(context).cameraInfo(cameraInfo).date(date).flags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
		                                        if (null != callback) {
		        		                        	callback.callback();
		        		                        }
		        							}
		        						});
	 					
				 					}
				         		}
				         		
				         	} catch (Throwable ex) {
				         		// Failures go to the default uncaught-exception handler instead of
				         		// staying inside the executor; callback is not called.
				         		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
				         	}

				         }  
				 });
		}
	}

}
