/*
 * Fetches profile-picture information for a batch of login names with a POST. The constructor
 * builds every param up front: the joined names, a timestamp, and a digest computed over those two
 * values. send posts them without calling addSessionHeaders, parses the reply with
 * BatchUserPortraitAnalysis, and returns its user list or throws with the parsed error.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.BatchUserPortraitAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.UserExtList;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;
import com.cn21.sdk.ecloud.utils.CodecUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 根据用户名批量获取用户头像文件信息
 */
public final class BatchGetHeadPortraitRequest extends RestfulRequest<UserExtList> {

    public static final String REQUEST_URI = "http://api.cloud.189.cn/batchGetHeadPortrait.action";
    public static final String ACTION_NAME = "batchGetHeadPortrait.action";
    public static final String SECRET = "YOUR_DIGEST_SECRET";

    /**
     * 构造函数
     * @param loginNameArray 登录名列表
     */
    public BatchGetHeadPortraitRequest(String[] loginNameArray){
        super("POST");
        StringBuilder sb = new StringBuilder();
        String loginName = "";
        // Empty or null names are dropped, and each name kept is followed by a bar. For example,
        // {"a","","b"} gives "a|b|", which the trimming step below cuts to "a|b".
        if(loginNameArray != null){
            for(String item : loginNameArray){
                if( !TextUtils.isEmpty(item) ){
                    sb.append(item);
                    sb.append("|");
                }
            }
            loginName = sb.toString();
            // If no names survive, loginNames is left out of the params, yet the digest below is
            // still computed over an empty loginNames value.
            if( !TextUtils.isEmpty(loginName) ){
                loginName = loginName.substring(0,loginName.length()-1);
                setRequestParam("loginNames", loginName);
            }
        }

        // One Date supplies both the timestamp param and the timestamp in the digest input, so the
        // two values match.
        Date date = new Date();
        setRequestParam("timestamp", String.valueOf(date.getTime()));
        // Digest input is loginNames=<joined names>&timestamp=<millis>, for example
        // loginNames=a|b&timestamp=1000.
        StringBuilder hmacString = new StringBuilder();
        hmacString.append("loginNames=");
        hmacString.append(loginName);
        hmacString.append("&timestamp=");
        hmacString.append(date.getTime());

        // The input bytes and SECRET go through CodecUtil.hmacsha1, the result through
        // base64Encode, and then urlEncode with UTF-8 before it is stored as digest.
        hmacString = new StringBuilder(CodecUtil.base64Encode(CodecUtil.hmacsha1(hmacString.toString().getBytes(),SECRET.getBytes())));
        hmacString = new StringBuilder(CodecUtil.urlEncode(hmacString.toString(),"UTF-8"));

        setRequestParam("digest",hmacString.toString());
    }

    @Override
    public UserExtList send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {

        InputStream response = send(REQUEST_URI);
        if(mbCancelled){ throw new CancellationException(); }
        if(response==null){
            throw new ECloudResponseException("No response content!");
        }

        BatchUserPortraitAnalysis analysis=new BatchUserPortraitAnalysis();
        Analysis.parser(analysis, response);
        response.close();
        if(!analysis.succeeded()){
            ErrorMessage msg=analysis._error;
            throw new ECloudResponseException(msg._code, msg._message);
        }
        return analysis.mUserExtList;
    }

}
