/*
 * Checks the server for a newer app version, downloads the package into the download directory and
 * launches the system installer. The worker holds lock for the whole run. After publishing a
 * PROCESS_QUESTION progress carrying the Version, it parks on condition until another thread calls
 * signal(). Progress goes out by re-publishing the same result bundle, with "PERCENT" set to the
 * current CurTask step.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.Version;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.AppConfig;
import unnamed.DatabaseHelper;
import unnamed.DownloadProgressListener;
import unnamed.HttpUtil;
import unnamed.NetworkUtil;

public class UpdateVersionTask extends GenericTask {

	/**
	 * The background run holds this lock throughout; await on the condition releases it so
	 * signal() can take it.
	 */
	public Lock lock = new ReentrantLock();
	public Condition condition = lock.newCondition();

	public UpdateVersionTask(Context context, TaskManager callback2, TaskListener callback,
			Map<String, Object> param) {
		super(context, callback2, callback, param);
	}
	public static void pushProgress(UpdateVersionTask task, Bundle[] values) {
		task.publishProgress(values);
	}
	public enum CurTask {
		GetVersion, DownLoad, Update
	}
	/**
	 * Resolves both paths canonically and requires the target to start with the directory plus a
	 * separator. For example, "app.apk" passes, while "../app.apk" resolves to the parent
	 * directory and fails.
	 */
	private static boolean isInsideDownloadDir(String fileName) throws IOException {
		String basePath = new File(AppConfig.downloadDir).getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		String targetPath = new File(AppConfig.downloadDir + fileName).getCanonicalPath();
		return targetPath.startsWith(basePath);
	}
	/**
	 * Must be called after the PROCESS_QUESTION progress, while the run waits in await; it lets
	 * the download proceed.
	 */
	public void signal(){
		lock.lock();
		try{
			condition.signal();
		}finally{
			lock.unlock();
		}
	}
	@Override
	public Bundle _doInBackground(Map<String, Object> param) {
		Bundle bundle = taskResult;
		if (NetworkUtil.isConnect(context)) {
			lock.lock();
			try {
				Version version = HomecaApplication.instance.getAgentFactory().getAgentWebService().getVersionInfo();
				if (version == null) {
					bundle.putSerializable("RESULT", TaskResult.UNKNOWERROR);
					return bundle;
				}

				// A non-numeric version number throws here and ends as UNKNOWERROR through the
				// catch below.
				int fileVersionNo = Integer.parseInt(version.getVersionNo()
						.trim());
				HomecaApplication.instance.setDownloadUrl(version.getUrl()+version.getFileName());
				// When the server version is not newer, nothing is downloaded and RESULT is not
				// written here.
				if (fileVersionNo > DatabaseHelper.version) {
					bundle.putSerializable("INFO", version);
					bundle.putSerializable("PERCENT", CurTask.GetVersion);
					bundle.putSerializable("RESULT", TaskResult.PROCESS_QUESTION);
					publishProgress(bundle);
					condition.await();
					bundle.putSerializable("PERCENT", CurTask.DownLoad);
					bundle.putSerializable("RESULT", TaskResult.PROCESS);
					// INFO switches from the Version to a long progress value starting at 0.
					bundle.putLong("INFO",0);
					
					publishProgress(bundle);
					
					// Checked after the wait: a null file name, or one that escapes the download
					// directory, ends with DOWNLOAD_ERROR.
					if (version.getFileName() == null || !isInsideDownloadDir(version.getFileName())) {
						bundle.putSerializable("RESULT", TaskResult.DOWNLOAD_ERROR);
						return bundle;
					}
					
					if (AppConfig.isFileExist(AppConfig.downloadDir + version.getFileName())) {
						AppConfig.deleteFile(AppConfig.downloadDir + version.getFileName());			
					}

					long[] progress = { 0 };
					DownloadProgressListener listener = new DownloadProgressListener(this,progress);

					if(HttpUtil.httpGetFile(version.getUrl()
							+ version.getFileName(), AppConfig.downloadDir
							+ version.getFileName(), listener, null, null).getResponseCode()==200){
						bundle.putSerializable("PERCENT", CurTask.Update);
						bundle.putSerializable("RESULT", TaskResult.PROCESS);
						publishProgress(bundle);
						String fileName = version.getFileName();
						File apkFile = new File(AppConfig.downloadDir + fileName);
						// 开启安装程序的意图
						Intent intent = new Intent();
						// 为意图添加控制的标记位
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// 设置查看动作
						intent.setAction("android.intent.action.VIEW");
						// 对跳转动作的数据和类型进行一些设置
						intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
						context.startActivity(intent);
						// CANCELLED is set, then System.exit(0) ends the process right after the
						// installer starts, so the bundle is never returned.
						bundle.putSerializable("RESULT", TaskResult.CANCELLED);
						System.exit(0);
					}else{
						bundle.putSerializable("RESULT", TaskResult.DOWNLOAD_ERROR);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				bundle.putSerializable("RESULT", TaskResult.INTERRUPTED);
			} catch (Exception e) {
				e.printStackTrace();
				bundle.putSerializable("RESULT", TaskResult.UNKNOWERROR);
			}finally{
				lock.unlock();
			}

		} else {
			bundle.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
		}
		return bundle;
	}

}
