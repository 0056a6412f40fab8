/*
 * Pages camera recordings or pictures out of one of two cloud back ends, one day at a time, and
 * caches each day's results so that moving back to a day already seen needs no new request. The
 * constructor picks the back end from the cloud server type: type 1 gets the token drive client
 * and any other type gets the object storage client, and only that one client is set.
 * searchRecordFiles moves the current day and fetches the next page for it. The two nested tasks
 * run that search and a download-URL lookup in the background and report through a result Bundle.
 */
package com.seldeno.homeca.common.tianyicloud;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.OOSFile;
import com.seldeno.homeca.common.bean.OOSList;
import com.seldeno.homeca.common.bean.RemoteVideo;
import com.seldeno.homeca.common.bean.VodSearchType;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.services.ServiceResult2;
import unnamed.AppConfig;
import unnamed.TokenCloudApiClient;
import unnamed.CloudStorageClient;
import unnamed.FileSearchParams;
import unnamed.NetworkUtil;
import unnamed.OOSClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CloudRecordManager {
	/**
	 * curDate is the day shown, and minDate and maxDate bound the span of days visited; stepping
	 * inside that span walks the cache, and only stepping past an end fetches a new day.
	 */
	Date curDate = new Date();
	Date minDate = new Date();
	Date maxDate = new Date();
	/**
	 * Maps a day key in yyyyMMdd form to that day's state: GROUPNAME, FETCHEDALL, FILEMAPLIST with
	 * all files gathered so far, and nextMarker for object storage; it is created on the first
	 * search and survives setCurDate.
	 */
	private Map<String, Map<String, Object>> vodMapList;
	private Map<String, Object> curMap = new HashMap<String, Object>();
	private List<RemoteVideo> vodList = new ArrayList<RemoteVideo>();
	private int pageSize = 30;

	/**
	 * Id of the drive folder found by the camera's name; 0 means it has not been looked up yet,
	 * and it is only resolved for server type 1.
	 */
	private long folderid = 0;


	private Context context;
	int mediaType = 1; // 1：图片
	
	private CameraInfo mCameraInfo;
	private TaskListener mListener;
	
	// 对象服务
	private OOSClient ioos;
	// 天翼网盘服务
	private TokenCloudApiClient tcs;

	/**
	 * 录像管理构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param cameraInfo
	 *            摄像头信息
	 * @param callback
	 *            事件监听器
	 * @param mediaType
	 *            媒体类型
	 */
	public CloudRecordManager(Context context, CameraInfo cameraInfo,
			TaskListener callback, int mediaType) {
		this.context = context;
		this.mCameraInfo = cameraInfo;
		this.mListener = callback;
		this.mediaType = mediaType;


		// Code that touches tcs needs server type 1, and code that touches ioos needs any other
		// type, because the other field stays null.
		if (cameraInfo.getCloud().getServerType() == 1) {
			tcs = new TokenCloudApiClient(context, cameraInfo.getCloud()
					.getSecurityToken());
		} else {

			ioos = new CloudStorageClient(cameraInfo.getCloud());
		}
	}

	public Map<String, Object> getCurMap() {
		return curMap;
	}

	public Date getCurDate() {
		return curDate;
	}

	/** A picked day: it is searched anew, the range of days fetched starting from it. */
	public void setCurDate(Date date) {
		curDate = minDate = maxDate = date;
		// With curMap cleared, the next SearchCur finds no FETCHEDALL flag and searches, but it
		// still continues from any files cached for that day in vodMapList.
		curMap = new HashMap<String, Object>();
	}

	public List<RemoteVideo> getVodList() {
		return vodList;
	}

	/**
	 * 执行按天录像查询操作
	 * 
	 * @return
	 */
	TaskResult searchRecordFiles(final GenericTask task, VodSearchType type) {
		// Looks up the camera folder once, taking the first folder returned; any failure returns
		// early with folderid still 0, so the next call tries again.
		if( folderid==0 && mCameraInfo.getCloud().getServerType() == 1 ){
			
			FileSearchParams sc  = new FileSearchParams();
			
			sc.setFileType(2);
			
			sc.setFileName(this.mCameraInfo.getCamerain());
			
			ServiceResult sr =this.tcs.searchFiles(sc);
			if(sr.getResultCode()!=TaskResult.OK){
				return sr.getResultCode();
			}
			
			SearchFileList sfl = (SearchFileList)sr.getReturnData();
			if(sfl==null||sfl.getFolderList()==null||sfl.getFolderList().size()<1){
				return TaskResult.FAILED;
			}
			EdriveFolder ef = sfl.getFolderList().get(0);
			folderid = ef.getId();			
		}
		

		if (vodMapList == null) {
			vodMapList = new HashMap<String, Map<String, Object>>();
		}
		Date curDate = this.curDate;
		Map<String, Object> lastMap = curMap != null ? curMap
				: new HashMap<String, Object>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",
				Locale.getDefault());
		int curPage = 1;
		int sub = 0; // 按天处理
		boolean needSearch = false;
		Date endDate = minDate;
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(this.curDate);
		// SearchCur searches again only while the day is not marked fully fetched. SearchNext and
		// SearchPre search only when the current day sits at the edge of the visited span; they
		// first move it one day outward and widen the span, and inside the span they leave
		// needSearch false.
		switch (type) {
			case SearchCur:
				if (lastMap.get("FETCHEDALL") != null
						&& ((Boolean) lastMap.get("FETCHEDALL")) == true) {
					needSearch = false;
				} else {
					needSearch = true;
				}
	
				break;
			case SearchNext:
				sub = 1;// 下一天
				endDate = maxDate;
				if (this.curDate.equals(maxDate)) {
					gc.add(Calendar.DAY_OF_YEAR, sub);
					this.curDate = gc.getTime();
					this.maxDate = this.curDate;
					needSearch = true;
				}
				break;
			case SearchPre:
				sub = -1;// 上一天
				endDate = minDate;
				if (this.curDate.equals(minDate)) {
					gc.add(Calendar.DAY_OF_YEAR, sub);
					this.curDate = gc.getTime();
					this.minDate = this.curDate;
					needSearch = true;
				}
				break;
		}
		TaskResult result = TaskResult.OK;
		if (needSearch) {
			String sCurDate = sdf.format(this.curDate);
			curMap = vodMapList.get(sCurDate);
			List<RemoteVideo> fileMapList; // 对象中是已获取的录像文件信息
			String nextMarker = "";
			// 取出下一页
			if (curMap == null) {
				curMap = new HashMap<String, Object>();
				curMap.put("GROUPNAME", sCurDate);
				// 已获取全部标记
				curMap.put("FETCHEDALL", false);
				fileMapList = new ArrayList<RemoteVideo>();
				curMap.put("FILEMAPLIST", fileMapList);
				vodMapList.put(sCurDate, curMap);
			} else {
				List<RemoteVideo> fileList = (List<RemoteVideo>) curMap
						.get("FILEMAPLIST");
				// Next page number from the count already held; for example, 30 cached files with
				// pageSize 30 give ceil(1.0)+1 = page 2, while a new day starts at page 1.
				curPage = (int) Math.ceil(fileList.size() * 1.0 / pageSize) + 1;

				fileMapList = (List<RemoteVideo>) curMap.get("FILEMAPLIST");

				nextMarker = (String) curMap.get("nextMarker");
				if (nextMarker == null) {
					nextMarker = "";
				}
			}

			if (mCameraInfo.getCloud().getServerType() == 1) {
				FileSearchParams sc = new FileSearchParams();

				sc.setFolderId(folderid);
				sc.setMediaType(mediaType);
				sc.setIconOption(1);
				sc.setOrderBy("createDate");
				sc.setDescending(true);
				sc.setPageNum(curPage);
				sc.setPageSize(pageSize);
				sc.setFileType(1);
				sc.setFileName(sCurDate);
				sc.setRecursive(0);

				ServiceResult sr = this.tcs.searchFiles(sc);

				if (sr.getResultCode() != TaskResult.OK) {
					result = sr.getResultCode();
				} else {

					SearchFileList sfl = (SearchFileList) sr.getReturnData();

					List<EdriveFile> efl = sfl.getFileList();

					if (efl != null && efl.size() > 0) {

						for (int i = 0; i < efl.size(); i++) {
							EdriveFile ef = efl.get(i);
							// Results are appended to the day's list, so each page adds to those
							// fetched before.
							String localFile = AppConfig.downloadDir
									+ mCameraInfo.getCamerain() + "_"
									+ ef.getName();
							RemoteVideo rv = new RemoteVideo();
							rv.setLocalPath(localFile);
							fileMapList.add(rv);
							rv.setTime(ef.getName());
							rv.setSnap(ef.getIcon().getSmallUrl());
							rv.setSize(ef.getSize());
							rv.setId(ef.getId());
						}
					}
				}
			} else {

				// Object keys are grouped by day as yyyy/MM/dd, with /img added when mediaType is
				// 1; the listing resumes from nextMarker, which is empty on a day's first page.
				SimpleDateFormat formatterPath = new SimpleDateFormat(
						"yyyy/MM/dd", Locale.CHINA);
				String now = formatterPath.format(this.curDate);
				if (mediaType == 1) {
					now += "/img";
				}

				ServiceResult2<OOSList> srr = this.ioos.listObjets(now,
						String.valueOf(pageSize),nextMarker);
				// 是否获取到数据
				if (srr.getCode() != 0) {

					result = TaskResult.OP_FAILED;

				} else {

					curMap.put("nextMarker", srr.getData().getNextMarker());
					// FETCHEDALL becomes true once the listing is no longer truncated, which stops
					// further SearchCur requests for this day.
					curMap.put("FETCHEDALL", !Boolean.valueOf(srr.getData().isTruncated()));

					List<OOSFile> list = srr.getData().getContents();

					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {

							OOSFile oosFile = list.get(i);
							// Only the part of the key after the last slash is used for the local
							// name and time; a key with no slash is used whole, since lastIndexOf
							// gives -1 and substring(0).
							int last = oosFile.getKey().lastIndexOf("/");
							String localFile = AppConfig.downloadDir
									+ mCameraInfo.getCamerain()
									+ "_"
									+ oosFile.getKey().substring(last + 1);
							RemoteVideo rv = new RemoteVideo();
							rv.setLocalPath(localFile);
							fileMapList.add(rv);
							rv.setTime(oosFile.getKey().substring(last + 1));
							rv.setPath(this.ioos.url(oosFile.getKey(), null,"GET"));
							rv.setSize(oosFile.getSize());

							// When the service returns no marker, the last key of this page
							// becomes the marker, so the next listing starts after it.
							if(srr.getData().getNextMarker()==null && i==list.size()-1 ){
								//下次搜索的起始key
								curMap.put("nextMarker", oosFile.getKey());
							}
						}

					}

				}
			}
		} else {
			// With no search, steps one day toward endDate and keeps stepping until a cached day
			// is found or endDate is reached.
			gc.add(Calendar.DAY_OF_YEAR, sub);
			this.curDate = gc.getTime();
			curMap = vodMapList.get(sdf.format(this.curDate));

			while (curMap == null && (!this.curDate.equals(endDate))) {
				gc.add(Calendar.DAY_OF_YEAR, sub);
				this.curDate = gc.getTime();
				curMap = vodMapList.get(sdf.format(this.curDate));
			}
		}

		// If no cached day was found, curDate returns to the day on entry and curMap to the map on
		// entry; after a search, curMap is never null, so the new day is kept even when the
		// request failed.
		this.curDate = curMap != null ? this.curDate : curDate;
		curMap = curMap != null ? curMap : lastMap;
		return result;
	}

	/**
	 * 录像文件搜索线程
	 * 
	 * 
	 */
	public static class SearchRecordTask extends GenericTask {

		private static final String TAG = "SearchRecordTask";

		private CloudRecordManager crm; // 录像管理
		private VodSearchType type; // 搜索类型

		/**
		 * 构造函数
		 * 
		 * @param context
		 *            上下文
		 * @param taskManager
		 *            任务管理器
		 * @param listener
		 *            事件管理器
		 */
		public SearchRecordTask(Context context, TaskManager taskManager,
				TaskListener listener, Map<String, Object> params) {
			super(context, taskManager, listener, params);
		}

		/**
		 * 执行录像文件搜索
		 */
		@Override
		protected Bundle _doInBackground(Map<String, Object> params) {

			// Reads the manager and search type from params under crm and type and stores the
			// TaskResult under RESULT; with no network it reports NET_NOT_CONNECT without calling
			// the manager.
			if (NetworkUtil.isConnect(context)) {
				crm = (CloudRecordManager) params.get("crm");
				type = (VodSearchType) params.get("type");

				TaskResult result = crm.searchRecordFiles(this, type);
				taskResult.putSerializable("RESULT", result);

			} else {
				taskResult.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);

			}
			return taskResult;
		}
	}// SearchRecordTask

	/**
	 * 录像文件的下载地址
	 */
	public static class GetRemoteFileDownLoadUrlTask extends GenericTask {

		private static final String TAG = "GetRemoteFileDownLoadUrlTask";

		private CloudRecordManager crm;
		private RemoteVideo rv;

		public GetRemoteFileDownLoadUrlTask(Context context,
				TaskManager taskManager, TaskListener listener,
				Map<String, Object> params) {
			super(context, taskManager, listener, params);
		}

		@Override
		protected Bundle _doInBackground(Map<String, Object> params) {
			if (NetworkUtil.isConnect(context)) {

				crm = (CloudRecordManager) params.get("crm");
				rv = (RemoteVideo) params.get("rv");

				// Uses the drive client, so this only works for a manager built with server type
				// 1; on success, the URL is written into the passed RemoteVideo, which is also
				// returned under INFO.
				ServiceResult sr = this.crm.tcs.getFileDownloadUrl(rv.getId(),
						false);
				if (sr.getResultCode() == TaskResult.OK) {

					FileDownloadUrl fd = (FileDownloadUrl) sr.getReturnData();

					rv.setPath(fd.getDownloadUrl());

					taskResult.putSerializable("INFO", rv);
				}
				taskResult.putSerializable("RESULT", sr.getResultCode());
			} else {
				taskResult.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
			}

			return taskResult;
		}
	}

}
