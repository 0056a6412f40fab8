/*
 * Handles callbacks from the WeChat SDK. onCreate logs selected extras from the launching intent
 * and creates the API handle. onResume then passes the pending intent to handleIntent, which calls
 * back onReq or onResp. onNewIntent swaps in the new intent and marks it pending again, so each
 * delivered intent is handled once, on the next resume. Requests of type 3 forward the extras to
 * MainActivity_, and type 4 hands extension info to a CameraInfoOwner. Responses show a toast
 * chosen by error code and then close the activity.
 */
package com.ixtevan.sjkd.xk.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.seldeno.homeca.common.ui.BaseActivity;
import com.seldeno.homeca.common.ui.MainActivity_;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;

import unnamed.CameraInfoOwner;
import unnamed.TextHelper;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	public IWXAPI wxApi;
	/**
	 * Set whenever an intent arrives and cleared once onResume has handed it to the SDK, so each
	 * intent is processed only once.
	 */
	public boolean intentPending;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131362027);
		String appId = getResources().getString(2131625218);
		
		Bundle bundle = getIntent().getExtras();
		String tokenStr = bundle.getString("wx_token_key");
		if (tokenStr != null) {
			TextHelper.logConcat("wx_token_key:", tokenStr);
		}
		String openid = bundle.getString("_wxapi_basereq_openid");
		if (openid != null) {
			TextHelper.logConcat("_wxapi_basereq_openid:", openid);
		}
		String transaction = bundle.getString("_wxapi_basereq_transaction");
		if (transaction != null) {
			TextHelper.logConcat("_wxapi_basereq_transaction:", transaction);
		}
		String appPackage = bundle.getString("_mmessage_appPackage");
		if (appPackage != null) {
			TextHelper.logConcat("_mmessage_appPackage:", appPackage);
		}
		Object obj = bundle.get("_mmessage_content");
		if (obj != null) {
			TextHelper.mapOf("_mmessage_content:", obj);
		}
		Integer num = bundle.getInt("_wxapi_command_type");
		if (num != null) {
			TextHelper.concatInt("_wxapi_command_type:", num);
		}
		Integer version = bundle.getInt("_mmessage_sdkVersion");
		if (version != null) {
			TextHelper.concatInt("_mmessage_sdkVersion:", version);
		}
		String xs = bundle.getString("platformId");
		if (xs != null) {
			TextHelper.logConcat("platformId:", xs);
		}
		obj = bundle.get("_mmessage_checksum");
		if (obj != null) {
			TextHelper.mapOf("_mmessage_checksum:", obj);
		}
		
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		this.wxApi = WXAPIFactory.createWXAPI(this, appId, false);
		// Handling is deferred to onResume rather than done here, so the same path serves both the
		// first intent and later ones.
		this.intentPending = true;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the next onResume hands this one, not the launching one,
		// to the SDK.
		setIntent(intent);
		intentPending = true;
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		// When the inherited restarted flag is set, both callbacks return without acting.
		if( restarted ) 
			return;
		
		switch (req.getType()) {
		case 3:
			Intent intent = new Intent();
			intent.setClass(this, MainActivity_.class);
			// Copies all extras of the current intent onto the intent for MainActivity_ before
			// this activity finishes.
			intent.putExtras(getIntent());
			startActivity(intent);
			finish();
			break;
		case 4:
			// A type 4 request must be a ShowMessageFromWX.Req whose media object is a
			// WXAppExtendObject, or the casts throw ClassCastException.
			WXAppExtendObject obj = (WXAppExtendObject) ((ShowMessageFromWX.Req) req).message.mediaObject;
			CameraInfoOwner cameraOwner = new CameraInfoOwner(this);
			cameraOwner.dealShare(obj.extInfo);
			break;
		default:
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		if( restarted ) 
			return;
		int result;

		// Error codes 0, -2 and -4 each select their own string resource, and any other code falls
		// back to a fourth one.
		switch (resp.errCode) {
		case 0:
			result = 2131624396;
			break;
		case -2:
			result = 2131624394;
			break;
		case -4:
			result = 2131624395;
			break;
		default:
			result = 2131624397;
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (intentPending) {
			// Dispatches the pending intent to onReq or onResp through the SDK; the flag is
			// cleared afterwards so a later resume with no new intent does nothing.
			wxApi.handleIntent(getIntent(), this);
			intentPending = false;
		}
	}
}
