/*
 * Requests share links for a batch of files. The constructor adds one fileId parameter for each ID
 * in the array, and send attaches session headers and issues a GET. After checking for
 * cancellation and an empty body, it parses the response into a share-link list. That list is
 * returned on success; otherwise the parsed error code and message are thrown.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.CreateShareLinkListAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.ShareLinkList;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 创建文件分享链接
 */
public final class CreateShareLinkRequest extends RestfulRequest<ShareLinkList> {

	/** 请求URI */
	public static final String REQUEST_URI = "http://api.cloud.189.cn/createShareLink.action";
	
	/** 请求ActionName */
	public static final String ACTION_NAME = "createShareLink.action";
	
	/**
	 * 创建文件分享链接
	 * 参数：
	 * fileId:文件Id
	 * @param fileId
	 */
	public CreateShareLinkRequest(long[] fileId) {
		super("GET");
		// A null array adds no fileId parameter; an empty array does the same.
		if(fileId != null){
			// Each ID is set under the same key "fileId", in array order; for {3, 7}
			// setRequestParam runs twice, with "3" and then "7".
			for(long id:fileId){
				setRequestParam("fileId", String.valueOf(id));
			}
		}
	}

	@Override
	public ShareLinkList send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);

		if (mbCancelled) {
			throw new CancellationException();
		}
		if (inputStream == null) {
			throw new ECloudResponseException("No response content!");
		}
		// The analysis holds either the link list or an error bean, and succeeded() selects which
		// one is read.
		CreateShareLinkListAnalysis csll = new CreateShareLinkListAnalysis();
		Analysis.parser(csll, inputStream);
		inputStream.close();
		if (csll.succeeded()) {
			return csll._sharedLinkList;
		} else {
			ErrorMessage e = csll._error;
			throw new ECloudResponseException(e._code, e._message);
		}
	}

}
