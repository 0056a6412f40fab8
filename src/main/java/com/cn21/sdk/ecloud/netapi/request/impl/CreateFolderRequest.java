/*
 * Creates a folder on the server. The parent folder ID and relative path are optional, and the
 * folder name is always sent. send attaches session headers for the action name, posts, rejects a
 * cancelled call or an empty body, and parses the response. It returns the new Folder bean, or
 * throws with the server's error code and message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FolderAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.Folder;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 创建文件夹
 *
 */
public final class CreateFolderRequest extends RestfulRequest<Folder> {

	/** 请求URI */
	public static final String REQUEST_URI = "http://api.cloud.189.cn/createFolder.action";
	
	/** 请求ActionName */
	public static final String ACTION_NAME = "createFolder.action";
	
	/**
	 * 创建目录<br/>
	 * @param parentFolderId  父目录ID
	 * @param relativePath  相对路径
	 * @param folderName  创建目录的名称
	 */
	public CreateFolderRequest(Long parentFolderId, String relativePath, String folderName) {
		// The parent ID is a boxed Long so that null can mean "omit". For example (null, "a/b",
		// "x") sends only relativePath "a/b" and folderName "x".
		super("POST");
		if(parentFolderId != null)
			setRequestParam("parentFolderId", String.valueOf(parentFolderId));
		// Null and empty paths are both skipped, because TextUtils.isEmpty covers both.
		if(!TextUtils.isEmpty(relativePath))
			setRequestParam("relativePath", relativePath);
		// The folder name is set unconditionally, even when it is null or empty.
		setRequestParam("folderName", folderName);
	}

	@Override
	public Folder send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (inputStream == null) {
			throw new ECloudResponseException("No response content!");
		}
		// succeeded() chooses between the parsed folder and the parsed error bean.
		FolderAnalysis fa = new FolderAnalysis();
		Analysis.parser(fa, inputStream);
		inputStream.close();
		if (fa.succeeded()) {
			return fa._folder;
		} else {
			ErrorMessage e = fa._error;
			throw new ECloudResponseException(e._code, e._message);
		}
	}

}
