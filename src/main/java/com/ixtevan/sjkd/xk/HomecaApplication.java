/*
 * Holds the app-wide state of the camera and business client as one Application object that
 * screens and services read through its public fields and accessors. onCreate checks the signing
 * certificate, sets database version data, loads config, creates an empty User, and sets up image
 * loading, the background executor and form helpers, then posts an info upload. initUser then
 * fills that User from the key-value store and from telephony and Wi-Fi identifiers. Camera lists
 * are built page by page through setCameraInfoList, one MediaFetchWrap is cached per camera by
 * setHM, and lastIntent carries the screen to resume across reStart and login.
 */
package com.ixtevan.sjkd.xk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.BusinessUserInfo;
import com.seldeno.homeca.common.bean.BussinessInfo;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.OrderInfo;
import com.seldeno.homeca.common.bean.ServicePlansGroup;
import com.seldeno.homeca.common.bean.ServicePlansProvince;
import com.seldeno.homeca.common.bean.SmokeDevice;
import com.seldeno.homeca.common.bean.TraceOrderInfo;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.bean.Version;
import com.seldeno.homeca.common.services.Agent;
import com.seldeno.homeca.common.services.IAgentFactory;
import com.seldeno.homeca.common.ui.BaseActivity;
import com.seldeno.homeca.common.ui.InitialActivity_;
import com.seldeno.homeca.common.wlan.MediaFetchWrap;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.valratix.quickform.helper.RegexHelper;
import com.valratix.quickform.lib.QuickFormHelper;

import eu.medsea.mimeutil.MimeUtil;

import java.util.List;
import java.util.concurrent.Executors;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EApplication;
import org.androidannotations.api.BackgroundExecutor;

import unnamed.WebServiceClient;
import unnamed.DatabaseHelper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import unnamed.QuickFormActivityHelper;
import unnamed.SignatureChecker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.KeyValueStore;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import unnamed.AppInitializer;
import unnamed.AppConfig;
import unnamed.SimInfoHelper;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

@EApplication
public class HomecaApplication extends Application{
	/**
	 * Set in onCreate only after the signature check passes, so it stays null, and user is never
	 * created, when that check fails.
	 */
	public static HomecaApplication instance;

	public BussinessInfo bussinessInfo;
	public User user;
	public BusinessUserInfo businessUserInfo;
	public List<SmokeDevice> smokeDevices = null;
	public List<OrderInfo> orderInfoList;
	public List<TraceOrderInfo> traceOrderInfoList;
	public List<ServicePlansProvince> servicePlansProvinceList;
	public List<ServicePlansGroup> servicePlansGroupList;
	/**
	 * Shared by the PERSONAL and AGENTSHARE camera types and grown page by page; logOut sets it to
	 * null.
	 */
	public List<CameraInfo> cameraInfoListMain;
	public List<CameraInfo> cameraInfoListSub;
	public MediaFetchWrap mediaFetch;
	public String downloadUrl;
	public String demoAgentId;

	/**
	 * Gates precessBaiduTask: the push call is made only while this is true.
	 */
	public boolean logon = false;
	/**
	 * Number of the next camera page to request; setCameraInfoList sets it to the page just stored
	 * plus one.
	 */
	public int cameraPage = 1;
	public boolean cameraListFlag = false;

	/**
	 * Screen to open once login finishes; reStart stores it and login launches it and then clears
	 * it.
	 */
	public Intent lastIntent;


	// 获取App当前签名序列号
	public static int getSignature(Context context) {
		// Every signature's char string is appended in order, and String.hashCode folds the result
		// into a 32-bit int; if the package lookup fails, the empty builder is hashed instead.
		PackageManager pm = context.getPackageManager();// 获取包管理器
		StringBuilder sb = new StringBuilder();
		try {
			// 通过包管理器获得指定包名包含签名的包信息
			PackageInfo packageInfo = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// 获得包对应的签名数组
			Signature[] signatures = packageInfo.signatures;
			for (Signature signature : signatures) {
				sb.append(signature.toCharsString());
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 将签名字符串转换成需要的32位签名
		return sb.toString().hashCode();
	}

	public boolean hasCrmOrderConfirm(){
		// The fixed id sits on the left of equalsIgnoreCase, so a null agent id gives false, but
		// user itself must be non-null, which needs onCreate to have finished.
		if("1571".equalsIgnoreCase(user.getAgentid()))
			return true;
		return false;
	}
	public boolean hasAlarmConfirm(){
		if("1535".equalsIgnoreCase(user.getAgentid()))
			return true;
		return false;
	}

	public boolean hasCrmOrderNoQuery(){
		if("1200".equalsIgnoreCase(user.getAgentid()))
			return true;
		return false;
	}
	public static void initImageLoader(Context context) {
		// Lower-than-normal thread priority, LIFO so the newest request loads first, MD5 names for
		// disk cache files and one cached size per image in memory; this must run before
		// ImageLoader.getInstance() is used elsewhere.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}
	@Override
	public void attachBaseContext(Context base) {
		// Runs before onCreate; the two hooks around the MultiDex install are empty in this class.
		super.attachBaseContext(base);
		initBeforeMultiDex();
		MultiDex.install(base);
		initAfterMultiDex();
	}

	public void initBeforeMultiDex() {

	}
	public void initAfterMultiDex() {

	}
	public void initUser()
	{
		// Expects user to exist already, so it must run after onCreate has created it.
		KeyValueStore keyStore = new KeyValueStore(this);
		bussinessInfo = new BussinessInfo();
		businessUserInfo = new BusinessUserInfo();
		businessUserInfo.setCheckAccount(keyStore.getValueByKey("BUSSINESS_CHECKACCOUNT"));
		businessUserInfo.setCheckPassword(keyStore.getValueByKey("BUSSINESS_CHECKPWD"));
		businessUserInfo.setPassword(keyStore.getValueByKey("BUSSINESS_PWD"));
		businessUserInfo.setMobilePhone(keyStore.getValueByKey("BUSSINESS_NAME"));

		String loginType = keyStore.getValueByKey("login_type");
		user.setLoginType(loginType);
		try{
			TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Any failure from here to the IMEI is swallowed, so IMSI and IMEI fields may stay
			// unset.
			String imsi = SimInfoHelper.getImsiDianxin(this);
			String sim1 = SimInfoHelper.subscriberIdSim1;
			String sim2 = SimInfoHelper.subscriberIdSim2;

			user.setImsi(imsi);
			user.setImsi1(sim1);
			user.setImsi2(sim2);

			keyStore.saveKeyValue("imsi",imsi);

			String imei = mTelephonyMgr.getDeviceId();
			// An empty id, or one matching the pattern 0* such as 000000000000000, is replaced by
			// the stored imeiFake preference.
			if(TextUtils.isEmpty(imei)
					|| RegexHelper.matches(imei,"0*"))
			{
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
				imei = sp.getString("imeiFake","");
			}

			user.setImei(imei);
		}catch (Exception e)
		{
		}

		// Outside the try block, so a failure in this Wi-Fi lookup is not caught here.
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String wifiMac = wifiInfo.getMacAddress();
		user.setWifiMac(wifiMac);

		// Only login type 3 restores the check-account credentials and the username and password.
		if("3".equals(loginType))
		{
			user.setCheckAccount(keyStore.getValueByKey("check_account"));
			user.setCheckAccountAuto(keyStore.getValueByKey("check_login_auto"));
			user.setCheckPassword(keyStore.getValueByKey("check_pass"));
			user.setPassword(keyStore.getValueByKey("password"));
			user.setUsername(keyStore.getValueByKey("username"));
		}
		user.setShowShare("1");
		user.setIsShortCut(keyStore.getValueByKey("shortcut"));
		user.setShowTime("1");
		String coderate = keyStore.getValueByKey("coderate");
		// An empty stored code rate becomes 1.
		user.setCodeRate(coderate.equals("")?"1":coderate);


	}

	@Override
	public void onCreate() {
		MultiDex.install(this);
		super.onCreate();
		AppInitializer.getInstance().init(this);
		// Stop start-up when the signing certificate does not match
		SignatureChecker sc = new SignatureChecker(this, "87:97:39:36:51:5D:4E:97:F8:08:8B:10:F7:1A:51:9D:8F:88:F4:87");
		// On failure a toast is shown and start-up stops here, skipping database setup, config,
		// user creation and every later step.
		if(!sc.check())
		{
			Toast.makeText(this,getResources().getString(R.string.ex_appInvalid),Toast.LENGTH_LONG).show();
			return;
		}
		try{
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
	        // The version name doubles as the database name and versionCode as its version;
	        // VERSIONTYPE keeps the last two digits, so versionCode 4912 gives 12.
	        DatabaseHelper.databaseName = info.versionName;
	        DatabaseHelper.version = info.versionCode;
			Version.VERSIONTYPE = DatabaseHelper.version % 100;
			DatabaseHelper helper = new DatabaseHelper(this, "homcagd");
			// Opening the database makes the helper create or upgrade it now; both are closed at
			// once.
			SQLiteDatabase db = helper.getReadableDatabase();
			if(db!=null)
				db.close();
			helper.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		try {
			// Config load errors are ignored and start-up goes on.
			AppConfig.init(this);
		} catch (Exception e) {
		}
		demoAgentId = getString(R.string.demoagentId);
		instance = this;
		user = new User();

		initImageLoader(getApplicationContext());
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(300))
				.build();
		// @Background methods such as uploadInfo, precessBaiduTask and releaseMediaFetch run on
		// this 100-thread pool, so it must be set before uploadInfo below.
		BackgroundExecutor.setExecutor(Executors.newScheduledThreadPool(100));
		QuickFormHelper.init();
		QuickFormHelper.setActivityHelper(new QuickFormActivityHelper());

		uploadInfo();
        // Registers the detector that reads file content signatures to find MIME types.
        MimeUtil.registerMimeDetector("eu.medsea.mimeutil.detector.MagicMimeMimeDetector");
	}
	
	@Background
	public void uploadInfo()
	{
		// Posts the upload through WebServiceClient on the background executor, off the main
		// thread.
		new WebServiceClient().uploadInfoByhttp();
	}

	public void initLocation(BaseActivity aty)
	{
	}

	public void startLocation()
	{
	}

	public void stopLocation()
	{
	}


	@Background
	public void precessBaiduTask()
	{
		// Only sends the push call while logon is true.
		if(logon)
		{
			WebServiceClient client = new WebServiceClient();
			client.clientPush(this);
		}
	}
	public void startBaiduTask()
	{
		// Clears the stored channel, user and app ids; commit writes synchronously before
		// returning.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("channel_id", "");
		editor.putString("user_id", "");
		editor.putString("app_id", "");
		editor.commit();
	}
	public MediaFetchWrap getHM()
	{
		return mediaFetch;
	}

	@Background
	public void releaseMediaFetch(MediaFetchWrap mediaFetch)
	{
		// Runs in the background, so the caller is not blocked while the camera stream is torn
		// down.
		mediaFetch.release();
	}
		public void setHM(CameraInfo info)
	{
		// Cameras are compared by reference: for a different CameraInfo the old wrapper is
		// released and a new one built, for the same one it is kept; the callback is cleared in
		// all three cases, including a fresh wrapper.
		if(mediaFetch!=null && mediaFetch.getmCameraInfo()!=info)
		{
			releaseMediaFetch(mediaFetch);
		}
		if(mediaFetch==null || mediaFetch.getmCameraInfo()!=info)
		{
			mediaFetch = new MediaFetchWrap(this, info, null, null);
		}
		mediaFetch.setmCallback(null);
	}

	public boolean reStart(Intent last)
	{
		// Keeps the target intent so login can resume it after the initial screen.
		setLastIntent(last);
        Intent intent = new Intent(this, InitialActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
		// The broadcast asks listening screens to finish once the initial activity has been
		// started.
		HomecaApplication.this.sendBroadcast(new Intent("com.seldeno.homeca.intent.finish"));
			
		return true;
	}
	public void login(Intent last)
	{
		// Queued in the background, so it can still be running when the screen below opens.
		precessBaiduTask();
		
        // A stored intent from reStart wins over the argument; the argument is used only when none
        // is stored.
        if(lastIntent == null)
            lastIntent = last;
        
        user.save(this);
        
        // NEW_TASK is needed because the activity is started from the Application context rather
        // than from an activity.
        lastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(lastIntent);
        lastIntent = null;
	}

	public void logOut(){
        // Drops the main camera list and empties the session id; the logon flag is left as it is.
        cameraInfoListMain = null;
        user.setSessionid("");
    }

	public List<OrderInfo> getOrderInfoList(){
		return orderInfoList;
	}
	public void setOrderInfoList(List<OrderInfo> orderInfoList){
		this.orderInfoList = orderInfoList;
	}
	public List<TraceOrderInfo> getTraceOrderInfolist(){
		return traceOrderInfoList;
	}
	public void setTraceOrderInfolist(List<TraceOrderInfo> traceOrderInfoList){
		this.traceOrderInfoList = traceOrderInfoList;
	}

	public List<ServicePlansGroup> getServicePlansPGroupList(){
		return this.servicePlansGroupList;
	}
	public void setServicePlansPGroupList(List<ServicePlansGroup> servicePlansGroupList){
		this.servicePlansGroupList = servicePlansGroupList;
	}
	public List<ServicePlansProvince> getServicePlansProviceList(){
		return this.servicePlansProvinceList;
	}
	public void setServicePlansProviceList(List<ServicePlansProvince> servicePlansProvinceList){
		this.servicePlansProvinceList = servicePlansProvinceList;
	}

	public Agent getAgent(){
		// A new Agent is built on each call from the current user's agent id.
		return new Agent(user.getAgentid());
	}

	public IAgentFactory getAgentFactory(){
		return new Agent(user.getAgentid()).getAgentFactory();
	}

	public User getUser_2(){
		return user;
	}
	
	public void setUser(User user_){
		user = user_;
	}

	public BussinessInfo getBi() {
		return bussinessInfo;
	}

	public void setBi(BussinessInfo bussinessInfo) {
		this.bussinessInfo = bussinessInfo;
	}


	public BusinessUserInfo getBui() {
		return businessUserInfo;
	}

	public void setBui(BusinessUserInfo businessUserInfo) {
		this.businessUserInfo = businessUserInfo;
	}


	public List<CameraInfo> getCameraInfoList(CameraInfo.CameraType type){
		// PERSONAL and AGENTSHARE both map to the main list, DEMO to the sub list; any other type
		// gives null.
		switch(type)
		{
			case PERSONAL:
			case AGENTSHARE:
				return cameraInfoListMain;
			case DEMO:
				return cameraInfoListSub;
		}
		return null;
	}

	public void setCameraInfoList(List<CameraInfo> cameraInfoList, CameraInfo.CameraType type, int cP, boolean flag){
		switch(type)
		{
			case PERSONAL:
			case AGENTSHARE:
				cameraListFlag = flag;
				// Page 1 replaces the main list and sets cameraPage to 2; page 2 appends to it and
				// sets cameraPage to 3.
				if(cP == 1)
					cameraInfoListMain = cameraInfoList;
				else
					cameraInfoListMain.addAll(cameraInfoList);
				cameraPage = cP + 1;
				break;
			case DEMO:
				// DEMO replaces its list outright and leaves cameraPage and cameraListFlag
				// unchanged.
				cameraInfoListSub = cameraInfoList;
				break;
		}
	}
	
	public boolean isLogon() {
		return logon;
	}
	public void setLogon(boolean logon) {
		this.logon = logon;
	}

	public Intent getLastIntent() {
		return lastIntent;
	}

	public void setLastIntent(Intent lastIntent) {
		this.lastIntent = lastIntent;
	}
	
	public String getDemoAgentId() {
		return demoAgentId;
	}
	
	public void setDemoAgentId(String demoAgentId) {
		this.demoAgentId = demoAgentId;
	}

	public String getDownloadUrl() {
		// A null URL is returned as an empty string, so callers get a non-null value.
		return downloadUrl==null ? "" : downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
