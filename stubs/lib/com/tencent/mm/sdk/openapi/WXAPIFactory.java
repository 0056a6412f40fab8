// Stand-in for the chat-share SDK's WXAPIFactory, which no registry serves. No chat app here: an api registers
// its app id, records what it sends (sent, for tests) and turns an incoming intent into the handler's callback.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {
	public static final List<BaseResp> sent = new ArrayList<BaseResp>();

	/**
	 * This stub ignores checkSignature. When it is true, the SDK checks the chat app's signature.
	 */
	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				Bundle b = intent.getExtras();
				if (b == null || !b.containsKey("_wxapi_command_type"))
					return false;
				switch (b.getInt("_wxapi_command_type")) {
				case 3:
					handler.onReq(new GetMessageFromWX.Req(b));
					break;
				case 4:
					handler.onReq(new ShowMessageFromWX.Req(b));
					break;
				default:
					BaseResp resp = new BaseResp();
					resp.errCode = b.getInt("_wxapi_baseresp_errcode");
					resp.transaction = b.getString("_wxapi_baseresp_transaction");
					handler.onResp(resp);
				}
				return true;
			}

			@Override
			public boolean sendResp(BaseResp resp) {
				return appId != null && sent.add(resp);
			}
		};
	}
}
