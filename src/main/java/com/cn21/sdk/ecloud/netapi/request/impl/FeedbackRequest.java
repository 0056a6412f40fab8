/*
 * Submits user feedback. The constructor registers eight text fields: client type, network access
 * mode, operator, name, mobile, email, QQ and the feedback text. send posts them with session
 * headers for the action name, closes any response stream without reading it, and then checks the
 * cancel flag. It returns null, and an empty body is not treated as an error.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 用户反馈功能接口
 *
 */
public class FeedbackRequest extends RestfulRequest<Void> {

	/** 请求URI */
	public static final String REQUEST_URI = "http://api.cloud.189.cn/userFeedback.action";
	
	/** 请求ActionName */
	public static final String ACTION_NAME = "userFeedback.action";
	
	/**
	 * 用户反馈<br/>
	 * 参数：<br/>
     * clientType:客户端类型<br/>
     * networkAccessMode:网络接入方式<br/>
     * telecomsOperator:移动运营商<br/>
     * name:姓名<br/>
     * mobile:手机号<br/>
	 * email:邮箱<br/>
	 * qq:QQ<br/>
	 * feedback：意见反馈
	 */
	public FeedbackRequest(String clientType, String networkAccessMode, String telecomsOperator, String name, String mobile, String email, String qq, String feedback) {
		super("POST");
		// Every field is set unconditionally, whatever its value, including null or empty strings;
		// none is skipped here.
		setRequestParam("clientType", clientType);
		setRequestParam("networkAccessMode", networkAccessMode);
		setRequestParam("telecomsOperator", telecomsOperator);
		setRequestParam("name", name);
		setRequestParam("mobile", mobile);
		setRequestParam("email", email);
		setRequestParam("qq", qq);
		setRequestParam("feedback", feedback);
		
	}

	@Override
	public Void send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);

		// The response is discarded unread, so the stream is closed before the cancellation test.
		if (inputStream != null) {
			inputStream.close();
		}
		if (mbCancelled) {
			throw new CancellationException();
		}
		return null;
	}

}
