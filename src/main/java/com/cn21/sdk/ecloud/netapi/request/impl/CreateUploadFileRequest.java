/*
 * Creates a server-side upload record that describes a local file: its parent folder, optional
 * base file, name, size, MD5, last write time and local path. send posts these values with session
 * headers for the action name. It rejects a cancelled call or an empty body, then parses the
 * response into an UploadFile bean. On failure it throws the server's error code and message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.UploadFileAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.UploadFile;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;
import com.cn21.sdk.ecloud.netapi.util.HelperUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 创建上传文件对象<br/>
 *
 */
public final class CreateUploadFileRequest extends RestfulRequest<UploadFile> {

	/** 请求URI */
	public static final String REQUEST_URI = "http://api.cloud.189.cn/createUploadFile.action";
	
	/** 请求ActionName */
	public static final String ACTION_NAME = "createUploadFile.action";
	
	/**
	 * 创建上传文件对象<br/>
	 * @param parentFolderId  父目录ID
	 * @param baseFileId  基础文件ID，可为空
	 * @param fileName  文件名称
	 * @param size  文件大小
	 * @param md5  文件MD5码
	 * @param lastWrite  最后修改时间
	 * @param localPath  文件本地路径
	 */
	public CreateUploadFileRequest(long parentFolderId, Long baseFileId,
			String fileName, long size, String md5, long lastWrite, String localPath) {
		super("POST");
		setRequestParam("parentFolderId", String.valueOf(parentFolderId));
		// A null base file ID leaves the parameter out; any non-null value is sent as its decimal
		// text.
		if(baseFileId != null)
			setRequestParam("baseFileId", String.valueOf(baseFileId));
		setRequestParam("fileName", fileName);
		setRequestParam("size", String.valueOf(size));
		// String.valueOf on a String turns null into the text "null", so md5 and localPath are
		// always present. fileName, by contrast, is passed to setRequestParam exactly as given.
		setRequestParam("md5", String.valueOf(md5));
		// lastWrite arrives as a long and is converted to text by HelperUtil.formatDateTime before
		// it is sent.
		setRequestParam("lastWrite", HelperUtil.formatDateTime(lastWrite));
		setRequestParam("localPath", String.valueOf(localPath));
	}

	@Override
	public UploadFile send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream inputStream = send(REQUEST_URI);

		if (mbCancelled) {
			throw new CancellationException();
		}
		if (inputStream == null) {
			throw new ECloudResponseException("No response content!");
		}
		// The parser fills either the upload-file bean or the error bean, and succeeded() decides
		// which of them is used.
		UploadFileAnalysis ufa = new UploadFileAnalysis();
		Analysis.parser(ufa, inputStream);
		// The close is reached only when parsing completes without an exception.
		inputStream.close();
		if (ufa.succeeded()) {
			return ufa._uploadFile;
		} else {
			ErrorMessage e = ufa._error;
			throw new ECloudResponseException(e._code, e._message);
		}
	}

}
