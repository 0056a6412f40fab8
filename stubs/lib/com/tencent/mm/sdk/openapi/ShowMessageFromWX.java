// Stand-in for the chat-share SDK's ShowMessageFromWX, which no registry serves: the chat app asks this app to
// show a shared message (request type 4) whose app data came in the intent.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class ShowMessageFromWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message = new WXMediaMessage();

		public Req(Bundle bundle) {
			super(bundle);
			message.title = bundle.getString("_wxmessage_title");
			message.description = bundle.getString("_wxmessage_description");
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = bundle.getString("_wxappextendobject_extInfo");
			message.mediaObject = obj;
		}

		@Override
		public int getType() {
			return 4;
		}
	}
}
