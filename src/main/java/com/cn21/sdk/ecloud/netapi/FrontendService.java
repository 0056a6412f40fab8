package com.cn21.sdk.ecloud.netapi;

import com.cn21.sdk.ecloud.netapi.bean.AccessTokenBean;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.param.BasicServiceParams;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 天翼空间前端接口
 */
public interface FrontendService extends ECloudService<BasicServiceParams>{
	
	/**
	 * 天翼空间登录
	 * @return 天翼空间用户会话信息
	 * @throws ECloudResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws CancellationException
	 */
	Session userLogin(final String userAccount, final String passwordSign, final String osType, 
			final String osVer, final String mac, final String sysCode, final String eccode,
			final String extParam1, final String extParam2, final String extParam3) 
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException;

	/**
	 * 获取天翼空间接口访问凭证
	 * @param authCode 授权码
	 * @return 天翼空间接口访问凭证
	 * @throws ECloudResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws CancellationException
	 */
	AccessTokenBean getAccessTokenByAuthCode(final String authCode) 
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException;
	
	/**
	 * 获取天翼空间接口访问凭证
	 * @param userAccount 天翼空间账号
	 * @param passwordSign 密码签名
	 * @return 天翼空间接口访问凭证
	 * @throws ECloudResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws CancellationException
	 */
	AccessTokenBean getAccessTokenByPassword(final String userAccount, final String passwordSign) 
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException;

	/**
	 * 获取天翼空间接口访问凭证
	 * @param refreshToken 刷新令牌
	 * @return 天翼空间接口访问凭证
	 * @throws ECloudResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws CancellationException
	 */
	AccessTokenBean getAccessTokenByRefreshToken(final String refreshToken) 
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException;

	/**
	 * 获取天翼空间接口访问凭证
	 * @param mobile 天翼空间账号（189的手机号）
	 * @return 天翼空间接口访问凭证
	 * @throws ECloudResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws CancellationException
	 */
	AccessTokenBean getAccessTokenBy189Passport(final String mobile) 
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException;
	
	/**
	 * 获取天翼空间接口访问凭证
	 * @param imsi
	 * @return 天翼空间接口访问凭证
	 * @throws ECloudResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws CancellationException
	 */
	AccessTokenBean getAccessTokenBy189IMSI(final String imsi) 
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException;
}
