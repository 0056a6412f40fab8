// Stand-in for the chat-share SDK's GetMessageFromWX, which no registry serves: the chat app asks this app for a
// message to share (request type 3) and gets it back in the response.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class GetMessageFromWX {
	public static class Req extends BaseReq {
		public Req(Bundle bundle) {
			super(bundle);
		}

		@Override
		public int getType() {
			return 3;
		}
	}

	public static class Resp extends BaseResp {
		public WXMediaMessage message;
	}
}
