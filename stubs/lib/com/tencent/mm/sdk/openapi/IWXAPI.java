// Stand-in for the chat-share SDK's IWXAPI, which no registry serves: only the calls this app makes.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendResp(BaseResp resp);
}
