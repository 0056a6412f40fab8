// Stand-in for the chat-share SDK's IWXAPIEventHandler, which no registry serves.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
