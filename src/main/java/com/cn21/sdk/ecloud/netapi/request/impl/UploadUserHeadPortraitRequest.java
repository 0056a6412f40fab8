/*
 * Uploads a bitmap as the user's head portrait in a multipart POST and returns the extended user
 * info parsed from the reply. The bitmap is kept from the constructor until send. send adds
 * session headers, encodes the image to JPEG in memory and attaches it as the request entity, and
 * only then fires the request. The reply is parsed like the other user-info requests, and a failed
 * analysis becomes an ECloudResponseException.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import android.graphics.Bitmap;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.UserInfoExtAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.UserInfoExt;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;

/**
 * 修改用户头像的请求
 * 				修改成功返回扩展用户信息
 * 				修改失败则抛出ECloudResponseException异常
 */
public class UploadUserHeadPortraitRequest extends RestfulRequest<UserInfoExt>{
	public final static String REQUEST_URI = "http://api.cloud.189.cn/uploadUserHeadPortrait.action";
	public final static String ACTION_NAME = "uploadUserHeadPortrait.action";
	/**
	 * Must be non-null by the time send runs, because compress is called on it directly.
	 */
	public Bitmap mBitmap = null;
	
	public UploadUserHeadPortraitRequest(Bitmap bit){
		super("POST");
		mBitmap = bit;
	}

	@Override
	public UserInfoExt send(final Session session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		
		MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Quality 80 on the 0 to 100 JPEG scale. The whole encoded image is held in memory as one
		// byte array.
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		byte[] bytes = bos.toByteArray();
		// The part name is portrait and the file name sent is always portrait.jpg, whatever the
		// bitmap came from.
		multipartEntity.addPart("portrait", new ByteArrayBody(bytes, "portrait.jpg"));
		((HttpPost) mHttpRequest).setEntity(multipartEntity);
		
        // Sent only after the image entity is attached to the underlying request, so the body goes
        // out with this call.
        InputStream is = send(REQUEST_URI);
		
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		if (is == null){
			throw new ECloudResponseException("No response content!");
		}
		
		UserInfoExtAnalysis analysis = new UserInfoExtAnalysis();
		Analysis.parser(analysis, is);
		is.close();

		if (analysis.succeeded()) {
			return analysis._userinfoext;
		} else {
			ErrorMessage error = analysis._error;
			throw new ECloudResponseException(error._code, error._message);
		}
	}
	
	// The multipart entity supplies its own content type
	@Override
	public void setContentType() {
		
	}

}
