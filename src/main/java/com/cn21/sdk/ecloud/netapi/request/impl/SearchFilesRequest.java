/*
 * Searches files by name and filter criteria with GET and returns the matches wrapped in a
 * ListFiles. The constructor takes boxed arguments so that some can be left out: folderId,
 * orderBy, descending, pageNum and pageSize are added only when non-null, while filename and the
 * four numeric filters are always set. send follows the shared sequence of session headers, call,
 * cancellation check and null check. It then parses with SearchFileListAnalysis and copies the
 * parsed list into a new ListFiles.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.SearchFileListAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ErrorMessage;
import com.cn21.sdk.ecloud.netapi.bean.ListFiles;
import com.cn21.sdk.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class SearchFilesRequest extends RestfulRequest<ListFiles> {
    public static final String REQUEST_URI = "https://api.cloud.189.cn/searchFiles.action";
    public static final String ACTION_NAME = "searchFiles.action";

    public SearchFilesRequest(Long folderId, String filename, Integer recursive, Integer fileType, Integer mediaType,
            Integer mediaAttr, Integer iconOption, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) {

        super("GET");

        // A null folderId omits the parameter rather than sending a value.
        if (folderId != null)
            setRequestParam("folderId", String.valueOf(folderId));
        setRequestParam("filename", filename);
        // These four filters are always sent. String.valueOf turns each Integer into its decimal
        // text, so recursive 1 becomes "1".
        setRequestParam("recursive", String.valueOf(recursive));
        setRequestParam("fileType", String.valueOf(fileType));
        setRequestParam("mediaType", String.valueOf(mediaType));
        setRequestParam("mediaAttr", String.valueOf(mediaAttr));
        setRequestParam("iconOption", String.valueOf(iconOption));
        if (orderBy != null)
            setRequestParam("orderBy", orderBy);
        // Maps to the literal "true" or "false"; for example, Boolean.TRUE sends "true", and null
        // sends nothing.
        if (descending != null)
            setRequestParam("descending", descending ? "true" : "false");
        // Paging is optional, and each value is added independently. Passing pageNum 2 with a null
        // pageSize sends only pageNum "2".
        if (pageNum != null)
            setRequestParam("pageNum", String.valueOf(pageNum));
        if (pageSize != null)
            setRequestParam("pageSize", String.valueOf(pageSize));
    }

    @Override
    public ListFiles send(Session session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream inStream = send(REQUEST_URI);

        // Cancellation is checked before the null test, so a cancelled search never reaches
        // parsing.
        if (mbCancelled) {
            throw new CancellationException();
        }

        if (null == inStream) {
            throw new ECloudResponseException("No response content!");
        }

        SearchFileListAnalysis searchFileListAnalysis = new SearchFileListAnalysis();
        Analysis.parser(searchFileListAnalysis, inStream);
        inStream.close();

        // A failed parse raises the server's code and message instead of returning results.
        if (false == searchFileListAnalysis.succeeded()) {
            ErrorMessage errorMsg = searchFileListAnalysis._error;
            throw new ECloudResponseException(errorMsg._code, errorMsg._message);
        }

        // The analysis's _fileList is wrapped in a fresh ListFiles, and only its fileList field is
        // set here.
        ListFiles listFiles = new ListFiles();
        listFiles.fileList = searchFileListAnalysis._fileList;
        return listFiles;
    }
}
