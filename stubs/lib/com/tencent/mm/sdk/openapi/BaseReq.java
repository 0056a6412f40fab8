// Stand-in for the chat-share SDK's BaseReq, which no registry serves: a request the chat app hands to this app.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
	public String transaction;
	public String openId;

	public BaseReq(Bundle bundle) {
		transaction = bundle.getString("_wxapi_basereq_transaction");
		openId = bundle.getString("_wxapi_basereq_openid");
	}

	public abstract int getType();
}
