/*
 * Logs a user in with a name, a password and client details, and returns the Session built from
 * the reply. The constructor does all the setup: it sets the query parameters and stamps a Date
 * header. When both the app key and the app secret are configured, it also adds an AppKey header
 * and an AppSignature computed from the key, the secret, the credentials and that same date. send
 * adds no session headers. It fires the request and returns the new Session on a successful parse,
 * or throws the server's error as an ECloudResponseException.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.ECloudConfig;
import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.UserLoginAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;
import com.cn21.sdk.ecloud.netapi.util.HelperUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UserLoginRequest extends RestfulRequest<Session>{
	public final static String REQUEST_URI = "https://api.cloud.189.cn/userLogin.action";
	public final static String ACTION_NAME = "userLogin.action";
	
	public UserLoginRequest(String loginName, String password, String clientType,
			String version, String clientSn, String model, String osFamily,
			String osVersion, String networkAccessMode, String telecomsOperator) {
		super("GET");
		
		setRequestParam("loginName", loginName);
		setRequestParam("password", password);
		setRequestParam("clientType", clientType);
		setRequestParam("Version", version);
		setRequestParam("clientSn", clientSn);
		setRequestParam("model", model);
		setRequestParam("osFamily", osFamily);
		setRequestParam("osVersion", osVersion);
		setRequestParam("networkAccessMode", networkAccessMode);
		setRequestParam("telecomsOperator", telecomsOperator);
		
		String key = ECloudConfig.msAppKey;
		String appKeySecret = ECloudConfig.msAppSecret;
		// Computed once so the Date header and the signature use the identical string; two
		// separate calls could differ by a second.
		String date = new Date().toGMTString();
		
		// If either config value is null, the request goes out with only the Date header and no
		// app signature.
		if (key != null && appKeySecret != null) {
			setHeader("AppKey", key);
			setHeader("AppSignature", 
					HelperUtil.getAppSignature(key, appKeySecret, loginName, password, date));
		}
		setHeader("Date", date);
	}
	
	@Override
	public Session send(final Session session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		InputStream is = send(REQUEST_URI);
		
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (is == null){
			throw new ECloudResponseException("No response content!");
		}
		
		UserLoginAnalysis analysis = new UserLoginAnalysis();
		Analysis.parser(analysis, is);
		is.close();

		if (analysis.succeeded()) {
			return analysis._seesion;
		} else {
			ErrorMessage error = analysis._error;
			throw new ECloudResponseException(error._code, error._message);
		}
	}
}
