/*
 * Every entry point funnels into send, which opens one HttpURLConnection with 10-second connect
 * and read timeouts, copies the header map and POSTs the body as a UTF-8 form only when a body is
 * given; requestUrl passes neither headers nor body, so it issues a GET. If an exception strikes
 * after the status is read, the response keeps that status with a null body.
 */
package cn.com.chinatelecom.account.lib.api.http;

import android.content.Context;
import android.net.Network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import unnamed.HttpUtil;

/**
 * The SDK's HTTP calls: a form POST or a GET, over the given (cellular) network when there is one.
 * A failed call answers status 0 and no body; the parsers turn that into -8000.
 */
public class HttpClient {

    public static HttpResponse2 request(Context context, String url, Map headers, String body, Network network) {
        return send(url, headers, body, network);
    }

    /** useOkHttp picked another HTTP library; both send the same request. */
    public static HttpResponse2 requestWithOption(Context context, String url, Map headers, String body, boolean useOkHttp, Network network) {
        return send(url, headers, body, network);
    }

    public static HttpResponse2 requestUrl(Context context, String url, Network network) {
        return send(url, null, null, network);
    }

    private static HttpResponse2 send(String url, Map headers, String body, Network network) {
        HttpResponse2 response = new HttpResponse2();
        try {
            URL target = HttpUtil.backendUrl(url);
            // Network.openConnection sends the request over that network even when another one is
            // the default; a null network falls back to the system's default route.
            HttpURLConnection conn = (HttpURLConnection) (network != null ? network.openConnection(target) : target.openConnection());
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (headers != null) {
                for (Object key : headers.keySet()) {
                    conn.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
                }
            }
            // An empty string still switches to POST with a zero-length body; only null keeps the
            // default GET.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            response.statusCode = conn.getResponseCode();
            // Codes of 400 and above come through the error stream, which may be null, hence the
            // null check in the read loop.
            InputStream in = response.statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            // Decoding once, after all chunks are joined, keeps multi-byte UTF-8 characters that
            // were split across 4096-byte reads intact.
            response.body = bytes.toString("UTF-8");
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
