/*
 * Wraps the cloud-drive platform calls (file and folder lookup, listing, search, rename, copy,
 * move and delete, upload creation, status and commit, download URLs, share links, user info and
 * head portraits) as one request object per call, sent through the inherited send together with
 * the held session. The constructor builds a BasicServiceParams with the configured connection,
 * send and receive timeouts and applies it before any request goes out. resetSession runs the
 * inherited reset and then swaps the session, so later calls carry the new one. The file-based
 * head-portrait upload checks the byte size, decodes with subsampling, scales to 140x140 and hands
 * the result to the Bitmap overload, which checks the dimensions and sends.
 */
package com.cn21.sdk.ecloud.netapi.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cn21.sdk.android.util.DLog;
import com.cn21.sdk.ecloud.netapi.ECloudConfig;
import com.cn21.sdk.ecloud.netapi.PlatformService;
import com.cn21.sdk.ecloud.netapi.Session;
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
import com.cn21.sdk.ecloud.netapi.request.impl.BatchGetFileDownloadUrlRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.BatchGetHeadPortraitRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.CommitUploadFileRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.CopyFileRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.CreateFolderRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.CreateShareLinkRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.CreateUploadFileRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.DeleteFileRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.DeleteFolderRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.GetFileDownloadUrlRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.GetFileInfoRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.GetFolderInfoRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.GetUploadFileStatusRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.GetUserInfoExtRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.GetUserInfoRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.ListFilesRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.MoveFileRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.MoveFolderRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.RenameFileRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.RenameFolderRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.SearchFilesRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.UploadUserHeadPortraitRequest;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public final class PlatformServiceAgent extends AbstractECloudService<BasicServiceParams> implements PlatformService {
	/**
	 * Session handed to send on each request; it is public and not final, and resetSession
	 * replaces it.
	 */
	public Session mSession;
    /**
     * Default timeouts are copied from ECloudConfig so this agent starts with the same connection,
     * send and receive limits as the other agents.
     */
    public static final int DEFAULT_CONN_TIME_OUT = ECloudConfig.DEFAULT_CONNECTION_TIMEOUT;
    public static final int DEFAULT_SEND_TIME_OUT = ECloudConfig.DEFAULT_SEND_TIMEOUT;
    public static final int DEFAULT_RECV_TIME_OUT = ECloudConfig.DEFAULT_RECEIVE_TIMEOUT;

	/**
	 * The three timeout defaults are set before applyServiceParams is called, so the params being
	 * applied already carry them.
	 */
	public PlatformServiceAgent(Session session) {
		mSession = session;
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		applyServiceParams(mParams);
	}
	
	/**
	 * The inherited reset runs before the session is replaced, so later requests from this agent
	 * use the new session.
	 */
	public void resetSession(Session session) {
		reset();
		mSession = session;
	}

    @Override
    public File getFileInfo(long fileId ,int iconOption,int mediaOption)
        throws ECloudResponseException, IOException, CancellationException {
        GetFileInfoRequest request = new GetFileInfoRequest(fileId,iconOption,mediaOption);
        return send(request, mSession);
    }

    @Override
    public FileDownloadUrlList batchGetFileDownloadUrl(long[] fileIdList, boolean forceHttps)
        throws ECloudResponseException, IOException, CancellationException {
        // The id array and the forceHttps flag go into a single batch request rather than one
        // request per file.
        return send(new BatchGetFileDownloadUrlRequest(fileIdList, forceHttps), mSession);
    }

    @Override
    public UploadFile createUploadFile(long parentFolderId, Long baseFileId, String fileName,
            long fileSize, String fileMd5, long sliceSize, String sliceMd5)
        throws ECloudResponseException, IOException, CancellationException {
        // baseFileId is a nullable Long and is passed on unchanged, so callers may leave it out;
        // the file and slice sizes and MD5 values go into the request as given.
        CreateUploadFileRequest request = new CreateUploadFileRequest(parentFolderId, baseFileId,
                fileName, fileSize, fileMd5, sliceSize, sliceMd5);
        return send(request, mSession);
    }
    
    @Override
    public File commitUploadFile(long uploadFileId, String fileCommitUrl)
            throws ECloudResponseException, IOException, CancellationException {
        // The commit URL is supplied by the caller; UploadServiceAgent takes it from the upload
        // status before committing.
        return send(new CommitUploadFileRequest(uploadFileId, fileCommitUrl), mSession);
   }

    @Override
    public UserInfoExt getUserInfoExt()
        throws ECloudResponseException, IOException, CancellationException {
        return send(new GetUserInfoExtRequest(), mSession);
    }

    @Override
    public UploadFileStatus getUploadFileStatus(long uploadFileId)
        throws ECloudResponseException, IOException, CancellationException {
        return send(new GetUploadFileStatusRequest(uploadFileId), mSession);
    }

    @Override
    public ListFiles listFiles(Long folderId, int pageNum, int pageSize,
            int orderBy, int descending, String filter, Boolean cache,
            Integer accCache, Integer itemType)
                    throws ECloudResponseException, IOException, CancellationException {
        // The second ListFilesRequest argument is fixed at 0 here, so callers of this method
        // cannot set it; the nullable cache, accCache and itemType values are passed through as
        // given.
        ListFilesRequest request = new ListFilesRequest(folderId, 0, pageNum, pageSize, orderBy,
                descending, filter, cache, accCache, itemType);
        return send(request, mSession);
    }

    @Override
    public File renameFile(long fileId, String fileName)
        throws ECloudResponseException, IOException, CancellationException {
        return send(new RenameFileRequest(fileId, fileName), mSession);
    }

    @Override
    public File copyFile(long fileId, String fileName, long targetFolderId)
        throws ECloudResponseException, IOException, CancellationException {
        return send(new CopyFileRequest(fileId, fileName, targetFolderId), mSession);
    }

    @Override
    public File moveFile(long fileId, String fileName, long targetFolderId)
        throws ECloudResponseException, IOException, CancellationException {
        return send(new MoveFileRequest(fileId, fileName, targetFolderId), mSession);
    }

    @Override
    public void deleteFile(long fileId)
        throws ECloudResponseException, IOException, CancellationException {
        // The value returned by send is ignored; the method reports failure only through the
        // exceptions it declares.
        send(new DeleteFileRequest(fileId), mSession);
    }

    @Override
    public Folder getFolderInfo(long folderId)
        throws ECloudResponseException, IOException, CancellationException {
        return send(new GetFolderInfoRequest(folderId), mSession);
    }

    @Override
    public Folder createFolder(Long parentFolderId, String folderName)
        throws ECloudResponseException, IOException, CancellationException {
        // A null parent path is passed, so only parentFolderId identifies the parent; the
        // three-argument overload below takes both.
        return send(new CreateFolderRequest(parentFolderId, null, folderName), mSession);
    }

    @Override
    public Folder renameFolder(long folderId, String folderName)
        throws ECloudResponseException, IOException, CancellationException {
        return send(new RenameFolderRequest(folderId, folderName), mSession);
    }
    
    @Override
    public Folder moveFolder(long folderId, String folderName, long targetFolderId)
            throws ECloudResponseException, IOException, CancellationException {
            // Both the new name and the target folder travel in one MoveFolderRequest.
            return send(new MoveFolderRequest(folderId, folderName, targetFolderId), mSession);
    }
    
    @Override
    public void deleteFolder(long folderId)
        throws ECloudResponseException, IOException, CancellationException {
        // As with deleteFile, the value returned by send is discarded.
        send(new DeleteFolderRequest(folderId), mSession);
    }

    @Override
    public UserInfo getUserInfo()
            throws ECloudResponseException, IOException, CancellationException {
        return send(new GetUserInfoRequest(), mSession);
    }

    @Override
    public ListFiles searchFiles(
            Long folderId, String key, Integer iconOption, Integer pageNum, Integer pageSize, Integer orderBy, Integer descending, String fileExt, boolean cache, Integer accCache, Integer recursive )
                throws ECloudResponseException, IOException, CancellationException {
        // The argument order here must match SearchFilesRequest's constructor exactly, because
        // several neighbouring parameters share the Integer type and a swap would still compile.
        SearchFilesRequest request = new SearchFilesRequest( folderId, key, iconOption, pageNum,
                pageSize, orderBy, descending, fileExt, cache, accCache, recursive );
        return send( request, mSession );
    }    
    
    @Override
    public Folder getFolderInfo(String folderName)
            throws ECloudResponseException, IOException, CancellationException {
        // Same request type as the id-based getFolderInfo, built from a string instead of an id.
        return send(new GetFolderInfoRequest(folderName), mSession);
    }

    @Override
    public File getFileInfo(String path, int iconOption, int mediaOption)
            throws ECloudResponseException, IOException, CancellationException {
        // Path-based counterpart of the id-based getFileInfo, with the same icon and media
        // options.
        GetFileInfoRequest request = new GetFileInfoRequest(path,iconOption,mediaOption);
        return send(request, mSession);
    }
    
    @Override
    public Folder createFolder(Long parentFolderId, String parentPath, String folderName)
            throws ECloudResponseException, IOException, CancellationException {
        // Unlike the two-argument createFolder, this overload forwards parentPath, so the parent
        // can be identified by path as well as by id.
        return send(new CreateFolderRequest(parentFolderId, parentPath, folderName), mSession);
    }
    
    @Override
    public String getFileDownloadUrl(long fileId)
            throws ECloudResponseException, IOException, CancellationException {
        // Returns the single URL as a String, whereas the batch variant returns a
        // FileDownloadUrlList.
        return send(new GetFileDownloadUrlRequest(fileId), mSession);
    }


	@Override
	public ShareLinkList createShareLink(long[] fileIdList) throws ECloudResponseException, IOException, CancellationException {
		// All ids go into one CreateShareLinkRequest, and the links come back together as a
		// ShareLinkList.
		return send(new CreateShareLinkRequest(fileIdList), mSession);
	}
	
	/**
	 * 上传头像图片请求，图片的分辨率只能为140x140且大小必须小于128KB,调用该接口成功后，将直接成为新的头像
	 * @param bitmap 头像图片的bitmap
	 * @return 返回用户最新的详细信息
	 * @throws ECloudResponseException 上传文件或后续处理发生错误
	 * @throws IOException 网络错误
	 * @throws CancellationException 用户主动取消
	 */
	@Override
	public UserInfoExt uploadUserHeadPortrait(Bitmap bitmap)
			throws ECloudResponseException, IOException,
			CancellationException {
		// A null bitmap is rejected before anything is logged or sent.
		if(bitmap == null)
			throw new IllegalArgumentException("bitmap is null");
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		DLog.i("uploadUserHeadPortrait", "width=" + width + " height=" + height);
		// Only the pixel dimensions are checked here; the byte-size limit is enforced by the file
		// overload before it decodes.
		if (width != 140 || height != 140) {
			throw new IllegalArgumentException(
					"the resolution of bitmap must 140x140 and size <= 128KB");
		}
		return send(new UploadUserHeadPortraitRequest(bitmap), mSession);
	}
	
	/**
	 * 上传头像图片请求，图片的分辨率只能为140x140且大小必须小于128KB,调用该接口成功后，将直接成为新的头像
	 * @param file 头像图片文件
	 * @return 返回用户最新的详细信息
	 * @throws ECloudResponseException 上传文件或后续处理发生错误
	 * @throws IOException 网络错误
	 * @throws CancellationException 用户主动取消
	 */
	@Override
	public UserInfoExt uploadUserHeadPortrait(java.io.File file)
			throws ECloudResponseException, IOException,
			CancellationException {
		// A missing file is rejected before its length is read or any decoding starts.
		if (file == null || !file.exists()) {
			throw new IllegalArgumentException("file is null or file is not exist");
		}

		// 128 << 10 is 131072 bytes; because the test is '>', a file of exactly 131072 bytes is
		// accepted.
		if (file.length() > (128 << 10)) {
			throw new IllegalArgumentException(
					"the size of file too large and must < 128KB");
		}

		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
		// no pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		// Integer division by 140 gives how many times larger each side is; for a 560x420 image
		// this is 4 and 3.
		int stepByWidth = (int) (options.outWidth / 140);
		int stepByHeight = (int) (options.outHeight / 140);
		// The sample size is the average of the two ratios, so 560x420 gives (4+3)/2 = 3; an image
		// smaller than 140 on both sides gives 0, which BitmapFactory treats like 1.
		options.inSampleSize = (stepByWidth + stepByHeight)/2;
		// Cleared so the second decode returns real pixels instead of only the bounds.
		options.inJustDecodeBounds = false;
		
		
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
				options);
		// Scaling to exactly 140x140 with filtering makes the Bitmap overload's dimension check
		// pass; the aspect ratio is not preserved.
		Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, 140, 140, true);
		// The decoded bitmap is recycled right away unless the scaled copy is that same bitmap.
		if (scaleBitmap != bitmap) bitmap.recycle();
		// Delegating to the Bitmap overload keeps the dimension check and the send in one place.
		return uploadUserHeadPortrait(scaleBitmap);
	}
	
	/**
	 * 批量获取头像图片请求，请求头像图片的分辨率只能为140x140且大小必须小于128KB
	 * @param accounts 需要获取头像的用户账户名，即手机号码或者天翼账号
	 * @return 返回请求的用户存在头像的用户最新详细信息
	 * @throws ECloudResponseException 上传文件或后续处理发生错误
	 * @throws IOException 网络错误
	 * @throws CancellationException 用户主动取消
	 */
	@Override
	public UserExtList batchGetHeadPortrait(String[] accounts)
			throws ECloudResponseException, IOException,
			CancellationException {
		// The account names go into one request as given.
		return send(new BatchGetHeadPortraitRequest(accounts), mSession);
	}

}
