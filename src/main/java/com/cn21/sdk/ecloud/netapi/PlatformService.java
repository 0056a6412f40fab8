package com.cn21.sdk.ecloud.netapi;

import android.graphics.Bitmap;

import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.bean.FileDownloadUrlList;
import com.cn21.sdk.ecloud.netapi.bean.Folder;
import com.cn21.sdk.ecloud.netapi.bean.ListFiles;
import com.cn21.sdk.ecloud.netapi.bean.ShareLinkList;
import com.cn21.sdk.ecloud.netapi.bean.UploadFile;
import com.cn21.sdk.ecloud.netapi.bean.UploadFileStatus;
import com.cn21.sdk.ecloud.netapi.bean.UserExtList;
import com.cn21.sdk.ecloud.netapi.bean.UserInfo;
import com.cn21.sdk.ecloud.netapi.bean.UserInfoExt;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.param.BasicServiceParams;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * 天翼云平台操作服务接口。
 */
public interface PlatformService extends ECloudService<BasicServiceParams> {
	
	/**
	 * Values for the orderBy argument of searchFiles.
	 */
	public static final String ORDERBY_FILENAME = "filename";
	public static final String ORDERBY_FILESIZE = "filesize";
	public static final String ORDERBY_LASTOPTIME = "lastOpTime";
	public static final String ORDERBY_CREATEDATE = "createDate";
	
	/**
	 * fileType filter values; 0 applies no type restriction.
	 */
	public static final int FILETYPE_NONE = 0;
	public static final int FILETYPE_FILE = 1;
	public static final int FILETYPE_FOLDER = 2;
	
	/**
	 * Requested thumbnail size; 0 asks for no icon.
	 */
	public static final int ICONOPTION_NONE = 0;
	public static final int ICONOPTION_SMALL_SIZE = 1;
	public static final int ICONOPTION_MEDIUM_SIZE = 2;
	public static final int ICONOPTION_LARGE_SIZE = 3;
	public static final int ICONOPTION_600MAX_SIZE = 4;
	
	/**
	 * Media type category codes; 0 means no category.
	 */
	public static final int MEDIATYPE_NONE = 0;
	public static final int MEDIATYPE_IMAGE = 1;
	public static final int MEDIATYPE_MUSIC = 2;
	public static final int MEDIATYPE_VIDEO = 3;
	public static final int MEDIATYPE_DOCUMENT = 4;
	
	/**
	 * 获取用户详细信息（含存储、套餐信息）
	 * @return 用户基本详细信息
	 * @throws ECloudResponseException 获取用户基本详细信息错误时
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	UserInfoExt getUserInfoExt() throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 获取用户基本详细信息
	 * @return 用户基本详细信息
	 * @throws ECloudResponseException 获取用户基本详细信息错误时
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	UserInfo getUserInfo() throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 批量获取用户头像
	 * @return 用户头像信息
	 * @throws ECloudResponseException 获取用户头像信息错误时
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	UserExtList batchGetHeadPortrait(String[] userNameArray) throws ECloudResponseException, IOException, CancellationException;

	/**
	 * 用户头像上传
	 * @return 用户头像信息
	 * @throws ECloudResponseException 获取用户头像信息错误时
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	UserInfoExt uploadUserHeadPortrait(Bitmap bitmap) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Same upload as the Bitmap overload, but reading the image from a local file.
	 */
	UserInfoExt uploadUserHeadPortrait(java.io.File localFile) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 查询文件
	 * @param parentFolderId 文件夹的父ID
	 * @param filename 查询的文件名以及关键字
	 * @param descending 是否降序排列
	 * @return 查询文件列表信息
	 * @throws ECloudResponseException 查询文件夹错误时
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public ListFiles searchFiles(Long parentFolderId, String filename, Integer mediaType, Integer iconOption, Integer pageNum, Integer pageSize,
			Integer fileType, String orderBy, boolean descending, Integer orderType, Integer searchScope) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 获取文件夹信息
	 * @param folderId 文件夹ID
	 * @return 文件夹信息
	 * @throws ECloudResponseException 获取文件夹错误时
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public Folder getFolderInfo(final long folderId) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 通过文件夹路径获取文件夹信息（强制要求路径中所有节点必须有效）
	 * @param folderPath 文件夹路径 路径分隔符”/“，路径中的目录名称不能包含”\/:*?"<>|”
	 * @return 文件夹信息
	 * @throws ECloudResponseException 获取文件夹错误时
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public Folder getFolderInfo(final String folderPath) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 列取个人文件列表
	 * @param folderId 文件夹ID
	 * @return 文件夹及包含的文件列表
	 * @throws ECloudResponseException 列取个人文件列表错误时
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public ListFiles listFiles(Long folderId,int pageNum,int pageSize,int orderType, int descending, String iconOpStr, Boolean mediaType, Integer orderBy, Integer fileType)
			throws ECloudResponseException, IOException, CancellationException;

	/**
	 * 创建文件夹
	 * @param parentFolderId 父文件ID
	 * @param folderName 新文件夹名称
	 * @return 新文件夹信息
	 * @throws ECloudResponseException 创建文件夹错误时
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public Folder createFolder(final Long parentFolderId, final String folderName)
			throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Variant of createFolder that also passes a relative path together with the folder name.
	 */
	public Folder createFolder(final Long parentFolderId, final String folderName, final String relativePath)
			throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 重命名文件夹
	 * @param folderId 文件夹ID
	 * @param destName 新的文件夹名称
	 * @return 重命名文件夹信息
	 * @throws ECloudResponseException 重命名文件夹错误时
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public Folder renameFolder(final long folderId, final String destName) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 删除文件夹
	 * @param folderId 文件夹ID
	 * @throws ECloudResponseException 删除文件夹错误时；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public void deleteFolder(final long folderId) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 移动文件夹
	 * @param folderId 文件夹ID
	 * @param destName 新的文件夹名称
	 * @param destParentFolderId 目标父文件夹ID
	 * @return 移动文件夹信息
	 * @throws ECloudResponseException 移动文件夹错误时；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public Folder moveFolder(final long folderId, final String destName, final long destParentFolderId)
			throws ECloudResponseException, IOException, CancellationException;
	
	/** 
	 * 根据fileId获取文件详细信息
	 * @param fileId 文件ID
	 * @param iconOpts 返回文件信息图标大小
	 * @param mediaTypes 文件类型（音乐、图片、文档、视频）
	 * @return 文件信息
	 * @throws ECloudResponseException 获取文件错误时；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public File getFileInfo(final long fileId, final int iconOpts, final int mediaTypes) throws ECloudResponseException, IOException, CancellationException;
	
	/** 
	 * 根据文件路径获取文件的详细信息
	 * @param filePath 文件路径名
	 * @param iconOpts 返回文件信息图标大小
	 * @param mediaTypes 文件类型（音乐、图片、文档、视频）
	 * @return 文件信息
	 * @throws ECloudResponseException 获取文件错误时；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public File getFileInfo(final String filePath, final int iconOpts, final int mediaTypes) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 重命名文件
	 * @param fileId 文件ID
	 * @param destName 文件的新名称
	 * @return 重命名的文件信息
	 * @throws ECloudResponseException 重命名文件错误时；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public File renameFile(final long fileId, final String destName) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 复制文件
	 * @param fileId 文件ID
	 * @param destName 文件新名称
	 * @param destFolderId 欲复制的文件夹ID
	 * @return 复制的文件信息
	 * @throws ECloudResponseException 复制文件错误时；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public File copyFile(final long fileId, final String destName, final long destFolderId)
			throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 移动文件
	 * @param fileId 文件ID
	 * @param destName 文件的新名称
	 * @param destFolderId 欲移动的文件夹ID
	 * @return 移动的文件信息
	 * @throws ECloudResponseException 移动文件错误时；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public File moveFile(final long fileId, final String destName, final long destFolderId) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 删除文件
	 * @param fileId 文件ID
	 * @throws ECloudResponseException 删除文件错误时；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public void deleteFile(final long fileId) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 获取文件下载地址（需要单独请求下载服务执行下载）
	 * @param fileId 文件ID
	 * @return 文件下载地址
	 * @throws ECloudResponseException 文件下载地址错误时；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public String getFileDownloadUrl(final long fileId) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 批量获取文件下载地址
	 * @param fileIdArr 文件ID数组
	 * @return 文件下载地址
	 * @throws ECloudResponseException 文件下载地址错误时；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public FileDownloadUrlList batchGetFileDownloadUrl(long[] fileIdArr, boolean isThumbUrl) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	* 获取上传所需相关信息
	* @param folderId 父文件夹ID
	* @param fileName 文件名称
	* @param fileSize 文件大小
	* @param md5 文件MD5值
	* @return 上传所需相关信息
	* @throws ECloudResponseException 获取上传所需相关信息错误时；
	* @throws IOException IO类型异常；
	* @throws CancellationException 已取消访问服务接口。
	*/
	public UploadFile createUploadFile(final long folderId, final Long fileId, final String fileName, final long fileSize, final String md5, final long isLog, final String opertype)
			throws ECloudResponseException, IOException, CancellationException;
	
	/**
	* 提交上传任务
	* @param uploadFileId 请求上传所用的id
	* @param fileMd5 文件MD5值
	* @return 提交上传任务所成功后相关信息
	* @throws ECloudResponseException 提交上传任务时发生错误；
	* @throws IOException IO类型异常；
	* @throws CancellationException 已取消访问服务接口。
	*/
	public File commitUploadFile(final long uploadFileId, final String fileMd5)
			throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 获取某次上传请求的完成状态
	 * @param uploadFileId 要获取上传请求状态中的请求ID
	 * @return 某次上传请求的完成状态
	 * @throws ECloudResponseException 获取某次上传请求的完成状态时发生错误；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public UploadFileStatus getUploadFileStatus(final long uploadFileId) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * 分享文件
	 * @param fileIds 文件ID数组
	 * @return 分享后链接
	 * @throws ECloudResponseException 分享文件失败时；
	 * @throws IOException IO类型异常；
	 * @throws CancellationException 已取消访问服务接口。
	 */
	public ShareLinkList createShareLink(long[] fileIds) throws ECloudResponseException, IOException, CancellationException;
	

}
