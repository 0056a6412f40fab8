/*
 * Requests an OAuth-style access token with a GET and decodes the JSON reply into an
 * AccessTokenBean with Gson. A caller first picks one grant with a setGrantBy* method, which
 * records the grant type and identity in fields and clears any params already built. send then
 * turns those fields into request params: an optional app signature, the grant type, a
 * grant-specific identity param and the timestamp. A failing HTTP status goes to onError, which
 * decodes a failure bean and throws with its message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.ECloudConfig;
import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.bean.AccessTokenBean;
import com.cn21.sdk.ecloud.netapi.bean.AccessTokenFailBean;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;
import com.cn21.sdk.ecloud.netapi.util.HelperUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

/**
 * 获取accesstoken接口
 */
public class AccessTokenRequest extends RestfulRequest<AccessTokenBean>{

    public static final String REQUEST_URI = "https://cloud.189.cn/open/oauth2/accessToken.action";
    public static final String ACTION_NAME = "open/oauth2/accessToken.action";

    /**
     * A single value serves both the appSignature computation and the timestamp param, so the two
     * always agree for a given request.
     */
    public long mTimeStamp;  // 时间戳, 单位为毫秒
    public String mGrantType;//验证类型
    public String mIdentityObject;//验证对象
    public String mPassword;//用户密码

    /**
     * The grant type decides which param name send uses for mIdentityObject, such as loginName,
     * code, account, imsi or refreshToken.
     */
    public static final String GRANTTYPE_PASSWORD="password";//通过用户和密码获取token
    public static final String GRANTTYPE_REFRESHTOKEN="refresh_token";//刷新token
    public static final String GRANTTYPE_189_PASSPORT="189_passport";//通过189手机号获取token
    public static final String GRANTTYPE_189_IMSI="189_imsi";//通过电信imsi获取token
    public static final String GRANTTYPE_AUTH_CODE="authorization_code";//通过获取授权码

    /**
     * 默认构造函数，时间戳为当前时间
     */
    public AccessTokenRequest(){
        super("GET");
        // The timestamp is captured at construction, not at send time.
        mTimeStamp = System.currentTimeMillis();
    }

    /**
     * 显示设置时间戳
     * @param stamp 时间戳
     */
    public AccessTokenRequest(long stamp){
        super("GET");
        mTimeStamp = stamp;
    }

    /**
     * 按用户和密码验证
     * @param userName
     * @param password
     */
    public void setGrantByPassword(String userName,String password){
        // Clearing the params makes the next send rebuild them from these fields. Without it,
        // params from an earlier grant would be reused.
        mRequestParams.clear();
        mGrantType=GRANTTYPE_PASSWORD;
        mIdentityObject=userName;
        mPassword=password;
    }

    /**
     * 按电信手机号码验证
     * @param mobile
     */
    public void setGrantBy189Passport(String mobile){
        mRequestParams.clear();
        mGrantType=GRANTTYPE_189_PASSPORT;
        mIdentityObject=mobile;
    }
    /**
     * 按电信IMSI验证
     * @param imsi
     */
    public void setGrantByIMSI(String imsi){
        mRequestParams.clear();
        mGrantType=GRANTTYPE_189_IMSI;
        mIdentityObject=imsi;
    }

    /**
     * 按授权码验证
     * @param code
     */
    public void setGrantByAuthCode(String code){
        mRequestParams.clear();
        mGrantType=GRANTTYPE_AUTH_CODE;
        mIdentityObject=code;
    }

    public void setGrantByRefreshToken(String refreshToken){
        mRequestParams.clear();
        mGrantType=GRANTTYPE_REFRESHTOKEN;
        mIdentityObject=refreshToken;
    }


    @Override
    public AccessTokenBean send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        // Params are built only while the map is empty. Once built, later sends reuse them until a
        // setGrantBy* call clears the map again.
        if(mRequestParams.isEmpty()){
            if(mGrantType==null||mGrantType.length()==0)
                throw new IllegalArgumentException("Grant type is empty!");
            if(mIdentityObject==null||mIdentityObject.length()==0)
                throw new IllegalArgumentException("Identity is empty!");
            setupSignature();
            setRequestParam("grantType",mGrantType);
            // For example, setGrantByRefreshToken("r1") leads to grantType=refresh_token,
            // refreshToken=r1 and timestamp. A grant type that matches none of these branches gets
            // only grantType and timestamp.
            if(mGrantType.equals(GRANTTYPE_PASSWORD)){
                setRequestParam("loginName",mIdentityObject);
                // The password is checked only for the password grant, and only after loginName
                // has already been added to the params.
                if(mPassword==null||mPassword.length()==0)
                    throw new IllegalArgumentException("password is empty!");
                setRequestParam("password",mPassword);
            }else if(mGrantType.equals(GRANTTYPE_AUTH_CODE)){
                setRequestParam("code",mIdentityObject);
            }else if(mGrantType.equals(GRANTTYPE_189_PASSPORT)){
                setRequestParam("account",mIdentityObject);
            }else if(mGrantType.equals(GRANTTYPE_189_IMSI)){
                setRequestParam("imsi",mIdentityObject);
            }else if(mGrantType.equals(GRANTTYPE_REFRESHTOKEN)){
                setRequestParam("refreshToken",mIdentityObject);
            }
            setRequestParam("timestamp", String.valueOf(mTimeStamp));
        }
        InputStream response = send(REQUEST_URI);
        // Cancellation is checked before the null-response check, so a cancelled request always
        // ends in CancellationException.
        if(mbCancelled){ throw new CancellationException(); }
        if(response==null){
            throw new ECloudResponseException("No response content!");
        }

        // The body is decoded as UTF-8 JSON. The stream is not closed here.
        AccessTokenBean accessTokenbean = new Gson().fromJson(new InputStreamReader(response, "UTF-8"), AccessTokenBean.class);
        return accessTokenbean;
    }

    @Override
    public void onError(InputStream inputStream,int statusCode, HttpEntity entity) throws IOException, ECloudResponseException {
        if(inputStream==null){
            throw new ECloudResponseException("StatusCode:"+statusCode+" No response content!");
        }
        AccessTokenFailBean failbean = new Gson().fromJson(new InputStreamReader(inputStream, "UTF-8"), AccessTokenFailBean.class);
        // This throws only when a bean was decoded and its success flag is false. A null bean, or
        // one with success set to true, lets onError return normally.
        if(failbean!=null && !failbean.success){
            throw new ECloudResponseException(failbean.errormsg,failbean.errormsg);
        }
    }

    //==== 内部工具函数 ====
    private void setupSignature(){
        String appKey=ECloudConfig.msAppKey;
        String appSecret=ECloudConfig.msAppSecret;
        // If either config value is null, neither appKey nor appSignature is added, and the
        // request goes out without them.
        if(appKey==null||appSecret==null)
            return;
        setRequestParam("appKey",appKey);
        String signature = HelperUtil.getAppSignature(appKey, appSecret, mTimeStamp);
        setRequestParam("appSignature", signature);
    }
}
