/*
 * Obtains access tokens from the cloud service through AccessTokenRequest, using one of five grant
 * types, and on success stores the token and the current user's info in SdkContext. The
 * constructor sets the default timeouts from ECloudConfig and applies them before any request is
 * sent. Each getAccessTokenBy method builds a request with one grant, sends it, then calls
 * initSdkContext, which makes a second request for the user info. userLogin always throws.
 */
package com.cn21.sdk.ecloud.netapi.impl;

import com.cn21.sdk.ecloud.netapi.ECloudConfig;
import com.cn21.sdk.ecloud.netapi.ECloudServiceFactory;
import com.cn21.sdk.ecloud.netapi.FrontendService;
import com.cn21.sdk.ecloud.netapi.SdkContext;
import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.bean.AccessTokenBean;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.param.BasicServiceParams;
import com.cn21.sdk.ecloud.netapi.request.impl.AccessTokenRequest;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class FrontendServiceAgent extends
		AbstractECloudService<BasicServiceParams> implements FrontendService {
	public static final int DEFAULT_CONN_TIME_OUT = ECloudConfig.DEFAULT_CONNECTION_TIMEOUT;
	public static final int DEFAULT_SEND_TIME_OUT = ECloudConfig.DEFAULT_SEND_TIMEOUT;
	public static final int DEFAULT_RECV_TIME_OUT = ECloudConfig.DEFAULT_RECEIVE_TIMEOUT;

	public FrontendServiceAgent() {
		super();

		// Params are created and applied here so every later send uses these default timeouts.
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);

		applyServiceParams(mParams);
	}
	

	/**
	 * A null token leaves both SdkContext fields unchanged. The token is stored before the
	 * user-info request, so if getUserInfo throws, mAccessTokenBean already holds the new token
	 * while mCurrentUserInfo keeps its old value, and the exception reaches the caller.
	 */
	private void initSdkContext(AccessTokenBean accessToken) throws CancellationException, ECloudResponseException, IOException {
		if (accessToken != null) {
			SdkContext.mAccessTokenBean = accessToken;

			Session session = Session.get("", accessToken);
			// mCurrentUserInfo is what EventServiceAgent reads the loginName from when it stores
			// report records.
			SdkContext.mCurrentUserInfo = ECloudServiceFactory.mInstance.createPlatformService(
					session).getUserInfo();
		}
	}

	@Override
	public AccessTokenBean getAccessTokenBy189IMSI(String IMSI)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException {
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantByIMSI(IMSI);
		// If send throws, initSdkContext is skipped and SdkContext keeps its previous token and
		// user.
		AccessTokenBean accessToken = send(request, null);

		initSdkContext(accessToken);
		return accessToken;
	}

	@Override
	public AccessTokenBean getAccessTokenBy189Passport(String passport_ticket)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException {
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantBy189Passport(passport_ticket);
		AccessTokenBean accessToken = send(request, null);

		initSdkContext(accessToken);
		return accessToken; 
	}

	@Override
	public AccessTokenBean getAccessTokenByAuthCode(String authCode)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException {
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantByAuthCode(authCode);
		AccessTokenBean accessToken = send(request, null);

		initSdkContext(accessToken);
		return accessToken;
	}

	@Override
	public AccessTokenBean getAccessTokenByPassword(String unionName,
			String password) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException {
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantByPassword(unionName, password);
		AccessTokenBean accessToken = send(request, null);

		initSdkContext(accessToken);
		return accessToken;
	}

	@Override
	public AccessTokenBean getAccessTokenByRefreshToken(
			String refresh_token) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException {
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantByRefreshToken(refresh_token);
		// A refreshed token replaces the stored token and reloads the user info, the same as the
		// other grants.
		AccessTokenBean accessToken = send(request, null);

		initSdkContext(accessToken);
		return accessToken;
	}

	@Override
	public Session userLogin(String appKey, String appSecret, String userName,
			String password, String clientId, String deviceNumber,
			String mobileOsType, String reserved1, String reserved2, String reserved3)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException {
		// Always throws, whatever the arguments, so callers must use one of the getAccessTokenBy
		// methods.
		throw new IllegalStateException("this api not work");
	}

}
