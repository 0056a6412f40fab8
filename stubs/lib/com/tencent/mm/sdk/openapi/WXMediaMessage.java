// Stand-in for the chat-share SDK's WXMediaMessage, which no registry serves: a shared message.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public Bitmap thumbImage;
	public IMediaObject mediaObject;

	public void setThumbImage(Bitmap bitmap) {
		thumbImage = bitmap;
	}
}
