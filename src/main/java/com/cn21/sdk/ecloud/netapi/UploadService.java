package com.cn21.sdk.ecloud.netapi;

import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.param.BasicServiceParams;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * 天翼云平台文件上传服务接口。
 */
public interface UploadService extends ECloudService<BasicServiceParams> {
	/**
	 * 上传文件
	 * 
	 * @param parentFolderPath 文件上传父文件夹路径
	 * @param srcFile 要上传到天翼空间指定文件夹的文件
	 * @param destFileName 上传后在天翼空间中生成的文件名称
	 * @return 文件上传成功后的文件信息
	 * @throws ECloudResponseException 文件上传操作出错；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问上传服务接口。
	 */
	File uploadFile(final String parentFolderPath, final java.io.File srcFile,
			final String destFileName, final Long fileId, final Long uploadFid, final UploadObserver observer) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 上传文件
	 * 
	 * @param folderId 文件上传父文件夹ID
	 * @param srcFile 要上传到天翼空间指定文件夹的文件
	 * @param destFileName 上传后在天翼空间中生成的文件名称
	 * @return 文件上传成功后的文件信息
	 * @throws ECloudResponseException 文件上传操作出错；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问上传服务接口。
	 */
	File uploadFile(final long folderId, final java.io.File srcFile,
			final String destFileName, final UploadObserver observer) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Callbacks follow the upload order: preparing, repeated progress with bytes sent, then commit
	 * once the data is transferred.
	 */
	public interface UploadObserver {
		
		/**
		 * 开始准备数据。
		 * 
		 * @param service 上传服务对象
		 */
		public void onPreparing(final UploadService service);
		
		/**
		 * 上传过程中传输数据大小回调通知。
		 * 
		 * @param service 上传服务对象
		 * @param length 当前上传的字节数
		 */
		public void onProgress(final UploadService service, final long length);
		
		/**
		 * 开始通知服务器，上传文件信息。
		 * 
		 * @param service 上传服务对象
		 */
		public void onCommitFile(final UploadService service);
	}

}
