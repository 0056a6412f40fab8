// Stand-in for the chat-share SDK's BaseResp, which no registry serves: a response with its result code.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	public int errCode;
	public String transaction;
}
