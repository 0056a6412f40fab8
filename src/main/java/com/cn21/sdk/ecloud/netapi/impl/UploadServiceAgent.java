/*
 * Uploads a local file's bytes by HTTP PUT on the inherited mHttpClient in two ways: by upload id,
 * which asks for the upload status, PUTs only the bytes the server lacks to the returned upload
 * URL and then commits through the returned commit URL; or by name, with one PUT to REQUEST_URI
 * whose response body is parsed into the File. Both wrap the file in InternalFileStream, which
 * counts bytes and calls onBytesRead; onBytesRead throttles observer progress using the instance
 * fields mLastPublishBytes and mLastPublishTime, so uploads running at once on one agent share
 * them. After the transfer, the observer gets onCommitFile, and a set inherited mbAborted flag
 * becomes a CancellationException.
 */
package com.cn21.sdk.ecloud.netapi.impl;

import android.net.Uri;

import com.cn21.sdk.android.util.DLog;
import com.cn21.sdk.ecloud.netapi.ECloudConfig;
import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.UploadService;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.bean.UploadFileStatus;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.param.BasicServiceParams;
import com.cn21.sdk.ecloud.netapi.request.impl.CommitUploadFileRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.GetUploadFileStatusRequest;
import com.cn21.sdk.ecloud.netapi.util.HelperUtil;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.InputStreamEntity;

public final class UploadServiceAgent extends AbstractECloudService<BasicServiceParams> implements UploadService
{
	public static final String REQUEST_URI = "https://upload.cloud.189.cn/uploadFile.action";
	public static final String ACTION_NAME = "uploadFile.action";
	public Session mSession;
	/**
	 * Byte position and time of the last progress report; each upload resets the byte count, but
	 * the time is kept, and its initial 0 makes the first read report at once.
	 */
	public long mLastPublishBytes;
	public long mLastPublishTime;
	/**
	 * 16 << 10 = 16384 bytes between progress reports.
	 */
	public static final long UPLOAD_BYTES_TO_PUBLISH = 16 << 10;
	/**
	 * Compared against currentTimeMillis differences, so a report is also forced after 1500 ms
	 * without one.
	 */
	public static final long UPLOAD_PUBLISH_INTERVAL = 1500;
    public static final int DEFAULT_CONN_TIME_OUT = ECloudConfig.DEFAULT_CONNECTION_TIMEOUT;
    public static final int DEFAULT_SEND_TIME_OUT = ECloudConfig.DEFAULT_SEND_TIMEOUT;
    public static final int DEFAULT_RECV_TIME_OUT = ECloudConfig.DEFAULT_RECEIVE_TIMEOUT;

	public UploadServiceAgent(Session session)
	{	
		mSession = session;
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		applyServiceParams(mParams);
	}
	
	public void resetSession( Session session )
	{
		reset();
		mSession = session;
	}
	
	private UploadFileStatus getUploadFileStatus(long uploadFileId)
			throws ECloudResponseException, IOException, CancellationException
	{
		GetUploadFileStatusRequest fileStatus = new GetUploadFileStatusRequest(uploadFileId);
		// Status and commit are sent on mHttpClient through the request's own send rather than the
		// inherited send.
		return fileStatus.setHttpClient(mHttpClient).send(mSession);
	}
	
	private File commitUploadFile(long uploadFileId, String fileCommitUrl)
			throws ECloudResponseException, IOException, CancellationException
	{
		CommitUploadFileRequest commitRequest = new CommitUploadFileRequest(uploadFileId, fileCommitUrl);
		return  commitRequest.setHttpClient(mHttpClient).send(mSession);
	}
	
	/**
	 * Counts bytes as the HTTP entity consumes them; mBytesRead starts at the file offset the
	 * upload begins at, so it holds an absolute position in the file.
	 */
	private class InternalFileStream extends FilterInputStream
	{
		public UploadObserver mObserver;
		public long mBytesRead;

    
		public InternalFileStream(InputStream fileStream, long bytesRead, UploadObserver observer)
		{
			super(fileStream);
			mObserver = observer;
			mBytesRead = bytesRead;
		}

		@Override
		public int read() throws IOException
		{
			int ret = super.read();
			if (ret >= 0)
			{
				// The post-increment passes the position before this byte and only then advances.
				onBytesRead(mBytesRead++, 1, mObserver);
			}
			return ret;
		}

		@Override
		public int read(byte[] buffer, int offset, int count) throws IOException
		{
			int ret = super.read(buffer, offset, count);
			if (ret >= 0)
			{
				// onBytesRead gets the offset where this chunk starts, not where it ends; from 0,
				// three 8192-byte reads report 0, 8192 and 16384, and the third meets the
				// 16384-byte threshold.
				onBytesRead(mBytesRead, ret, mObserver);
				mBytesRead += ret;
			}
			return ret;
		}

		@Override
		public int read(byte[] buffer) throws IOException
		{
			// Sent through the three-argument read so each chunk is counted once.
			return read(buffer, 0, buffer.length);
		}
	}
	
	/**
	 * Calls onProgress when at least 16384 bytes have passed or 1500 ms have gone by since the
	 * last report, then records that point; with a null observer nothing is updated.
	 */
	public void onBytesRead(long totalBytes, long deltaBytes, UploadObserver observer)
	{
		if (observer != null)
		{
			long now = System.currentTimeMillis();
			if (totalBytes - mLastPublishBytes >= UPLOAD_BYTES_TO_PUBLISH
					|| now - mLastPublishTime >= UPLOAD_PUBLISH_INTERVAL)
			{
				observer.onProgress(this, totalBytes);
				DLog.d("Upload", "Bytes upload: " + totalBytes);
				mLastPublishBytes = totalBytes;
				mLastPublishTime = now;
			}
		}
	}

	@Override
	public File uploadFile(long uploadFileId, java.io.File file, String hashMd5,
			UploadObserver observer) throws ECloudResponseException,
			IOException, CancellationException
	{
		// The status is read first; if the server already has the data, the file is empty, or the
		// stored size reaches the local length, the PUT is skipped and the method goes straight to
		// commit.
		final UploadFileStatus status = getUploadFileStatus(uploadFileId);
		final long fileLength = file.length();
		if (status.fileDataExists ==  false && fileLength > 0 && status.size < fileLength)
		{
            HttpPut httpPut = new HttpPut( status.fileUploadUrl);
            Uri uri = Uri.parse( status.fileUploadUrl );
            if( uri == null )
            {
                throw new IllegalArgumentException( "url format error!" );
            }
            String reqUri = uri.getPath();
            DLog.d("Upload", "reqUri="+reqUri);
            HelperUtil.addSessionHeader(httpPut, mSession, reqUri);
			httpPut.setHeader("Edrive-UploadFileId", String.valueOf(uploadFileId));
			httpPut.setHeader("Edrive-UploadFileRange", String.valueOf(status.size) + "-" + (fileLength-1) + "/*");

			// Starting at the resume offset means the byte threshold counts only bytes sent now.
			mLastPublishBytes = status.size;
			
			RandomAccessFile raFile = new RandomAccessFile(file, "r");
			// The FileInputStream shares the RandomAccessFile's descriptor and position, so after
			// the seek reading begins at status.size.
			raFile.seek(status.size);
			FileInputStream fin = new FileInputStream(raFile.getFD());

			InternalFileStream fileStream = new InternalFileStream(fin, status.size, observer);
			// The entity length is the remaining byte count, matching the range header.
			httpPut.setEntity(new InputStreamEntity(fileStream, fileLength-status.size));

			try
			{
				HttpResponse response = mHttpClient.execute(httpPut);

				int statusCode = response.getStatusLine().getStatusCode();
				// Any non-2xx status throws HttpResponseException; the finally block still aborts
				// the request and closes the file.
				if (statusCode < 200 || statusCode >= 300)
				{
					throw new HttpResponseException(statusCode, response.getStatusLine().getReasonPhrase());
				}

				// mBytesRead began at status.size, so after a full read it should equal the whole
				// file length, not only the bytes sent.
				long bytesRead = fileStream.mBytesRead;
				if (bytesRead != fileLength)
				{
					DLog.w(UploadServiceAgent.class.getSimpleName(),
							"Bytes read not equal to the file length! read:" + bytesRead + " file length:" + fileLength);
				}
				
				if (observer != null)
				{
					observer.onProgress(this, bytesRead);
				}

				/*
				 * Do nothing even if response.getEntity() is not null
				 */
			}
			finally
			{
				// Aborting releases the connection, and closing the RandomAccessFile also closes
				// the descriptor the input stream reads from.
				httpPut.abort();
				raFile.close();
			}
		}
		// onCommitFile is called even when the PUT was skipped.
		if (observer != null)
		{
			observer.onCommitFile(this);
		}
		// The inherited abort flag is checked only after the transfer and before the commit
		// request.
		if (mbAborted)
		{
			throw new CancellationException();
		}
		return commitUploadFile(uploadFileId, status.fileCommitUrl);
	}

	@Override
	public File uploadFile( String fileName, java.io.File file, String hashMd5,
			Long dstFolder, Long baseFile, UploadObserver observer)
			throws ECloudResponseException, IOException, CancellationException
	{
		final long fileLength = file.length();
        HttpPut httpPut = new HttpPut( REQUEST_URI);
        Uri uri = Uri.parse( REQUEST_URI );
        if( uri == null )
        {
            throw new IllegalArgumentException( "url format error!" );
        }
        String reqUri = uri.getPath();
        DLog.d("Upload", "reqUri="+reqUri);
        HelperUtil.addSessionHeader(httpPut, mSession, reqUri);
        // A null folder or base-file id becomes an empty header value, since String.valueOf of ""
        // is "".
        httpPut.setHeader("Edrive-ParentFolderId", String.valueOf( dstFolder==null?"":dstFolder ));
        httpPut.setHeader("Edrive-BaseFileId", String.valueOf( baseFile==null?"":baseFile ));
        
		// The name is percent-encoded with Uri.encode so non-ASCII characters can travel in the
		// header.
		httpPut.setHeader("Edrive-FileName", Uri.encode(fileName));
		httpPut.setHeader("Edrive-FileMD5",hashMd5);				

		mLastPublishBytes = 0;
		
		RandomAccessFile raFile = new RandomAccessFile(file, "r");
		FileInputStream fin = new FileInputStream(raFile.getFD());

		// Counting starts at 0 because the whole file is sent from its first byte.
		InternalFileStream fileStream = new InternalFileStream(fin, 0, observer);
		httpPut.setEntity(new InputStreamEntity(fileStream, fileLength));

		File uploadedFile;
		try
		{
			HttpResponse response = mHttpClient.execute(httpPut);

			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode < 200 || statusCode >= 300)
			{
				throw new HttpResponseException(statusCode, response.getStatusLine().getReasonPhrase());
			}

			long bytesRead = fileStream.mBytesRead;
			if (bytesRead != fileLength)
			{
				DLog.w(UploadServiceAgent.class.getSimpleName(),
						"Bytes read not equal to the file length! read:" + bytesRead + " file length:" + fileLength);
			}
			
			if (observer != null)
			{
				observer.onProgress(this, bytesRead);
			}
            // The response body is parsed by FileAnalysis; a failed parse result is turned into an
            // ECloudResponseException with the server's code and message.
            InputStream in = response.getEntity().getContent();
            if( in == null )
                throw new ECloudResponseException( "No response content!" );
            FileAnalysis fileAnalysis = new FileAnalysis();
            Analysis.parser( fileAnalysis, in );
            in.close();

            if (!fileAnalysis.succeeded())
                throw new ECloudResponseException( fileAnalysis._error._code, fileAnalysis._error._message );
            
            uploadedFile = fileAnalysis._file;
		}
		finally
		{
			// Runs on success and failure alike, releasing the connection and the file descriptor.
			httpPut.abort();
			raFile.close();
		}
		
		if (observer != null)
		{
		    observer.onCommitFile(this);
		}
		// Checked after the server has already taken the file, so a cancellation here drops the
		// File that was returned.
		if (mbAborted)
		{
	            throw new CancellationException();
		}
		return uploadedFile;
	}	
}
