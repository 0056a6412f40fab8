/*
 * Asks the server whether a given client version is current. The constructor records the client
 * type and version as request parameters, and send issues the request, checks the cancel flag and
 * whether a body came back, then parses the body. It returns the version-check bean on success, or
 * throws the parsed error code and message. send adds no session headers, so its session argument
 * goes unused.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.ClientVersionCheckAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ClientVersionCheck;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 检查更新版本功能接口
 *
 */
public class ClientVersionCheckRequest extends RestfulRequest<ClientVersionCheck> {

	/** 请求URI */
	public static final String REQUEST_URI = "http://api.cloud.189.cn/clientVersionCheck.action";
	
	/** 请求ActionName */
	public static final String ACTION_NAME = "clientVersionCheck.action";
	
	/**
	 * 客户端版本检查功能<br/>
	 * 参数：<br/>
     * clientType:客户端类型<br/>
     * version:客户端现在的版本号<br/>
	 */
	public ClientVersionCheckRequest(String clientType, String version) {
		// The HTTP method is fixed here, and both parameters are registered on the base request
		// before any call to send.
		super("GET");
		setRequestParam("clientType", clientType);
		setRequestParam("version", version);
	}

	@Override
	public ClientVersionCheck send(Session session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		InputStream inputStream = send(REQUEST_URI);
		// Cancellation is tested before the null check, so a cancelled call reports cancellation
		// even when no body arrived.
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (inputStream == null) {
			throw new ECloudResponseException("No response content!");
		}
		// The parser fills either the result bean or the error bean, and succeeded() decides which
		// of the two is read below.
		ClientVersionCheckAnalysis cvca = new ClientVersionCheckAnalysis();
		Analysis.parser(cvca, inputStream);
		// The close is reached only if parsing returns normally.
		inputStream.close();
		if (cvca.succeeded()) {
			return cvca._clientVersionCheck;
		} else {
			ErrorMessage e = cvca._error;
			throw new ECloudResponseException(e._code, e._message);
		}
	}

}
