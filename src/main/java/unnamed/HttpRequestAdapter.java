/*
 * Drives a single HttpURLConnection exchange for HttpUtil. configHttp sets the method, content
 * type and headers, dealOutputStream writes the body from the parts list, and dealResult records
 * status before handing both streams to the progress callback. Each step returns 0 on success and
 * -1 when it catches an exception.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 请求适配器，主要用在被调用者交互数据
 */
public final class HttpRequestAdapter implements HttpUtil.HttpCallback {

    public final List parts;
    public final String method;
    public final Map headers;
    public final int contentLength;
    public final String contentType;
    public final HttpUtil.ProgressResultCallback progressListener;
    public final HttpUtil.HttpResult response;

    public HttpRequestAdapter(HttpUtil.HttpResult response, HttpUtil.ProgressResultCallback progressListener, List parts, String method, int contentLength, String contentType, Map headers) {
        this.response = response;
        this.progressListener = progressListener;
        this.parts = parts;
        this.method = method;
        this.contentLength = contentLength;
        this.contentType = contentType;
        this.headers = headers;
    }

    @Override
    public int configHttp(HttpURLConnection conn) {
        try {
            // setRequestMethod throws ProtocolException for an unsupported method name, which
            // yields -1 here.
            conn.setRequestMethod(method);
            if (!method.equals("GET")) {
                conn.setUseCaches(false);
                // With fixed-length streaming, the body that dealOutputStream writes must be
                // exactly contentLength bytes or the request fails. contentType must be non-null
                // for any non-GET method.
                conn.setFixedLengthStreamingMode(contentLength);
                if (contentType.equals("multipart/form-data")) {
                    // Multipart bodies carry a boundary parameter, which must match the boundary
                    // text inside the String parts; other types get a utf-8 charset.
                    conn.setRequestProperty("Content-Type", String.format("%s;boundary=%s", contentType, "----WebKitFormBoundaryrGKCBY7qhFd3TrwA"));
                } else {
                    conn.setRequestProperty("Content-Type", String.format("%s;charset=%s", contentType, "utf-8"));
                }
            }
            // 开启重定向
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Connection", "keep-alive");
            // Caller headers are applied last, after the keep-alive header.
            HttpUtil.fillHeader(conn, headers);
            return 0;
        } catch (ProtocolException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int dealOutputStream(OutputStream out) {
        try {
            int bytesRead;
            byte[] buf = new byte[1024];

            // 开始写入数据
            Object obj;
            // idx counts only File parts, so for [String, File A, String, File B], A reports index
            // 0 and B index 1.
            int idx = 0;
            Iterator itr = parts.iterator();
            while (itr.hasNext()) {
                obj = itr.next();
                if (obj instanceof String) {
                    out.write(((String) obj).getBytes());
                } else {
                    File file = (File) obj;
                    long totalLen = file.length();
                    long uploaded = 0;
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
                    while ((bytesRead = bis.read(buf)) != -1) {
                        out.write(buf, 0, bytesRead);
                        if (progressListener != null) {
                            uploaded += bytesRead;
                            // uploaded is cumulative for the current file, so a 2500-byte file
                            // reports 1024, 2048, 2500 against a total of 2500.
                            progressListener.progress(idx, totalLen, uploaded);
                        }
                    }
                    bis.close();
                    ++idx;
                }
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int dealResult(HttpURLConnection conn, InputStream ins, InputStream ens) {
        try {
            response.setResponseCode(conn.getResponseCode());
            response.setResponseMsg(conn.getResponseMessage());
            // Without a progress callback, the response body streams are left unread and 0 is
            // returned.
            if (progressListener != null) {
                return progressListener.dealResult(conn, ins, ens);
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
