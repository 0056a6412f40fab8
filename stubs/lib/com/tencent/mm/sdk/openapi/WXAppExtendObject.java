// Stand-in for the chat-share SDK's WXAppExtendObject, which no registry serves: app data carried in a message.
package com.tencent.mm.sdk.openapi;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
