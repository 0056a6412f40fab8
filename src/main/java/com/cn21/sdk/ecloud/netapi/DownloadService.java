package com.cn21.sdk.ecloud.netapi;

import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.param.BasicServiceParams;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

/**
 * 天翼空间文件下载服务接口。
 * <p>
 * <strong>注意：</strong>需要先获取文件下载地址。
 * 
 */
public interface DownloadService extends ECloudService<BasicServiceParams> {
	
	/**
	 * 说明：
	 * <li>
	 * 如果下载未完成时，下载链接失效，则会导致下载非正常结束，此时
	 * 需要判断返回值与需要下载的文件大小是否相等；
	 * 
	 * @param downloadUrl 下载URL地址；
	 * @param startOffset 续传开始位置，初始值为0；
	 * @param endOffset 续传结束位置，初始值为文件大小；
	 * @param dnldOut 文件内容输出流；
	 * @param observer 下载过程回调；
	 * @return 实际下载文件大小。
	 * @throws ECloudResponseException 下载出错；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问下载服务接口。
	 */
	long download(final String downloadUrl, long startOffset, long endOffset, final OutputStream dnldOut, final DownloadObserver observer)
			throws ECloudResponseException, IOException, CancellationException;

	/**
	 * Callbacks receive the service itself, so an observer can call abortService() on it to stop
	 * the transfer.
	 */
	public interface DownloadObserver {
		
		/**
		 * 下载服务连接成功。
		 * <p>
		 * 该回调函数在调用 @see DownloadService.download 接口后，接收
		 * 到连接服务器成功的响应即执行。
		 * 
		 * @param service 下载服务对象
		 */
		public void onConnected(final DownloadService service);
		
		/**
		 * Reports bytes received so far out of the total; compare the final value with the return
		 * of download() to detect a transfer cut short.
		 */
		public void onProgress(final DownloadService service, final long length, final long total);
		
	}
}
