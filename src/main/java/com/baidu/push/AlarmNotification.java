/*
 * Handles a tap on an alarm push message for a camera. init keeps the message's camera id and user
 * name. dealClick then queries the camera's details on a background thread, builds a CameraInfo
 * and opens the video screen on the main thread through handler_. For a Txb camera it first asks
 * an alarm web service for a bound camera, and either restarts dealClick with that camera or opens
 * the alarm list. The static helpers keep one camera id in default shared preferences and check
 * for a running app process.
 */
package com.baidu.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.GetTxbBind;
import com.seldeno.homeca.common.bean.QueryCameraInfo;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.services.WrapCameraInfo;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import java.util.Date;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateConfig;
import unnamed.JsonHelper;
import unnamed.TextHelper;
import unnamed.WebServiceClient;

public class AlarmNotification implements NotificationClickReceiver {
	public static final String TAG = AlarmNotification.class.getSimpleName();
	
	public Context context;
	
	/**
	 * Shared-preferences key under which putCamerain writes, and getAndClearCamerain reads, the
	 * camera id.
	 */
	public static final String CAMERAIN = "ALARMCAMERAIN";
	
	public String camerain;
	
	/**
	 * Runs posted work on the main thread; the background task in dealClick posts its activity
	 * starts and callback calls through it.
	 */
	public Handler handler_ = new Handler(Looper.getMainLooper());
	
	public String username;
	
	/**
	 * Returns the stored id, or an empty string if none was put, then writes an empty string over
	 * it, so a second call right after returns empty.
	 */
	public static String getAndClearCamerain(Context context){
		String camerain = PreferenceManager.getDefaultSharedPreferences(context).getString(CAMERAIN, "");
		putCamerain(context, "");
		TextHelper.logConcat(CAMERAIN + ":get:" , camerain);
		return camerain;
	}
	
	/**
	 * Matches by substring, so a process named with the package name plus a colon suffix also
	 * counts.
	 */
	static public boolean isRunning(Context context)  
	{  
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) ;  
	    List<ActivityManager.RunningAppProcessInfo> list =  am.getRunningAppProcesses() ;  
	    for (ActivityManager.RunningAppProcessInfo info : list)  
	    {  
	        if(info.processName.contains(context.getPackageName()))  
	        {  
	            return true ;  
	        }  
	    }  
	    return false ;
	} 

	public static void putCamerain( Context context, String camerain ){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(CAMERAIN , camerain);
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		editor.commit();
	}

	@Override
	public void init(Context _context, JSONObject jo) {
		// If either key is missing, the exception is only printed, and context stays null as well,
		// so a later dealClick does nothing.
		try {
			camerain = jo.getString("CameraIn");
			username = jo.getString("UserName");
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
		// dealClick returns at once while the queries run in this executor task; callback runs
		// later, and only when a screen is actually opened.
		BackgroundExecutor.execute(
			    new BackgroundExecutor.Task("", 0L, "") {  
			         @Override  
			         public void execute() {  
			         	try {
			         		// camerain is read when the task runs, so after a redirect below has
			         		// replaced it, the recursive dealClick queries the bound camera.
			         		ServiceResult result = HomecaApplication_.instance.getAgentFactory().getAgentWebService().queryCameraInfo(context, 
			         		new QueryCameraInfo(camerain));
			         		
			         		// Any other result code ends the click quietly: no screen opens and
			         		// callback is not called.
			         		if (result.getResultCode() == TaskResult.OK) {
			         			 WrapCameraInfo  info = (WrapCameraInfo) result.getReturnData();
			 					 final CameraInfo cameraInfo = new CameraInfo();
			 					 cameraInfo.setCameraserverurl(info.getCameraserverurl());
			 					 cameraInfo.setCamerain(camerain);
			 					 cameraInfo.setEquipadmin(info.getEquipadmin());
			 					 cameraInfo.setEquippass(info.getEquippass());
			 					 cameraInfo.setCamerasn(context.getString(R.string.we_device));
			 					 cameraInfo.setCameraType(CameraInfo.CameraType.PERSONAL);
				 				 // Activation and deactivation dates are parsed from constant
				 				 // strings, not taken from the query result.
				 				 Date activedate = DateConfig.getDateFromFormatString("1999-01-01",
				 							"yyyy-MM-dd");
				 				 Date deactivedate = DateConfig.getDateFromFormatString("2199-01-01",
				 							"yyyy-MM-dd");
				 				cameraInfo.setActivedate(activedate);
				 				cameraInfo.setDeactivedate(deactivedate);
				 				cameraInfo.setSupportservice(info.getSupportservice());
			 					if (cameraInfo.isTxb()){
			 						
			 			    		// Txb cameras are first looked up through the alarm web
			 			    		// service: a GetTxbBind holding the user, this camera id and
			 			    		// query type 2 is sent as JSON, and the reply string is parsed
			 			    		// below.
			 			    		GetTxbBind getTxbBind = new GetTxbBind();
			 			    		getTxbBind.setUserCelId(username);
			 						getTxbBind.setUid(camerain);
			 						getTxbBind.setQueryType(2);
		        					WebServiceClient webService = new WebServiceClient();
		        					final String resultStr = webService.callAlarmWebService(18, JsonHelper.toJSON(getTxbBind, false));
		        					boolean redirect = false;
		        					try {
										// If the reply is not JSON, its Code is nonzero or its
										// Content array is empty, redirect stays false, so the
										// alarm list opens for this camera.
										JSONObject jsonObject = new JSONObject(resultStr);
										int code = jsonObject.optInt("Code");
										if (0 == code) {
											String jsonContent = jsonObject.optString("Content");
											JSONArray array = new JSONArray(jsonContent);
											int length = array.length();
								            if(length>0){
								            	redirect = true;
								            	// Only the first element's CameraIn is used: it
								            	// overwrites the field, and dealClick starts a new
								            	// task for that camera with the same callback.
								            	String camerain = array.optJSONObject(0).optString("CameraIn");
								            	AlarmNotification.this.camerain = camerain;
								            	dealClick(callback);
								            	
								            }
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
		        					if (!redirect){
		        						handler_.post(new Runnable(){
		        							@Override
		        							public void run() {
		        								Intent it = new Intent();
		        								it.setClassName(context, "com.seldeno.homeca.common.ui.AlarmListActivity_");
		        								it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        								it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		        								it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        								// The camera is stored on the application with setHM
		        								// and is also passed as the CAMERAION extra before
		        								// the alarm list starts.
		        								HomecaApplication.instance.setHM(cameraInfo);
		        								it.putExtra("CAMERAION", cameraInfo);
		        								it.putExtra("CAMERATYPE", CameraInfo.CameraType.PERSONAL);
		        								context.startActivity(it);
		        								if (null != callback) {
		        									callback.callback();									
		        								}
		        							}
		        						});
		        					}
			 					} else {
			 						// Non-Txb cameras go straight to the video screen, which
			 						// receives the camera only through setHM, not as an extra.
			 						handler_.post(new Runnable(){
	        							@Override
	        							public void run() {
	        										Intent it = new Intent();
	        										it.setClassName(context, "com.seldeno.homeca.common.ui.VideoActivity_"); 
	                                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                                                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	                                                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                                                HomecaApplication.instance.setHM(cameraInfo);
	        										context.startActivity(it);
	        										if (null != callback) {
	        											callback.callback();									
	        										}
	        							}
	        						});

			 					}
			         		}
			         		
			         	} catch (Throwable ex) {
			         		// Failures, including a failed cast of the return data, go to the
			         		// default uncaught-exception handler instead of staying inside the
			         		// executor; callback is not called.
			         		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
			         	}

			         }  
			 }); 
	}

}
