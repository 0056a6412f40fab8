package unnamed;

import eu.medsea.mimeutil.MimeUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * 读取数据超时
     */
    public static int readTimeout = 1000*60;

    public static SSLContext sslContext;


    public static void initSsl() {
        if (sslContext == null) {
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, new SecureRandom());
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            if (sslContext != null) {
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            }
            HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }
    }


    public static String callBaseWebService(String url, String nameSpace, String method, Map<String, Object> params) {
        String soapMessage = SoapMessageBuilder.arrayToNameSpaceSoapMessage(nameSpace, params, method);
        Map<String, Object> requestHead = new HashMap<String, Object>();
        requestHead.put("SOAPAction", String.format("%s%s", nameSpace, method));
        HttpResult httpResult = HttpUtil.httpStr("POST", url, "text/xml", requestHead, soapMessage, null, null, null);
        if (httpResult.getResponseCode() == HttpsURLConnection.HTTP_OK) {
            String rawRet = httpResult.getData();
            String startFlag = String.format("<%sResult>", method);
            String endFlag = String.format("</%sResult>", method);
            int dataStartIdx = rawRet.indexOf(startFlag);
            int dataEndIdx = rawRet.indexOf(endFlag);
            if (dataStartIdx >= 0 && dataEndIdx >= 0) {
                String ret = rawRet.substring(dataStartIdx + startFlag.length(), dataEndIdx);
                String decodeRet = "";
                try {
                    decodeRet = URLDecoder.decode(XmlUtils.unescapeXml(ret), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return decodeRet;
            }

        }


        return "" ;
    }

    public static String callWebService(String url, String nameSpace, String method, Map<String, Object> params) {
        return HttpUtil.callBaseWebService(url, nameSpace, method, params);
    }

    /**
     * 构建GET参数字符串[key=value&key=value&key=value]
     *
     * @param params
     * @return
     */
    public static String constructionGetURLParamsString(
            Map<String, Object> params) {
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Iterator<Map.Entry<String, Object>> iterator = params.entrySet()
                    .iterator(); iterator.hasNext(); ) {
                Map.Entry<String, Object> entry = iterator.next();
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(entry.getKey().toString(),
                        "UTF-8"));
                sb.append("=");
                sb.append(URLEncoder.encode(entry.getValue().toString(),
                        "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }


    /**
     * 组合get

     * @return
     */
    public static String fillGetUrl(String url, String getParam)   {
        String fill = url;
        if(!fill.contains("://")){
            fill = String.format("https://%s",fill);
        }
        if(getParam != null && getParam.length() > 0){
            if(fill.indexOf("?") < 0){
                fill = String.format("%s?%s",fill, getParam);
            }else{
                fill = String.format("%s&%s",fill, getParam);
            }
        }
        return fill;
    }

    /**
     * 组合get
     *
     * @return
     */
    public static String fillGetUrl(String url, Map<String, Object> params) {
        String fill = url;
        if(!fill.contains("://")){
            fill = String.format("http://%s",fill);
        }
        if (params != null) {
            if (fill.indexOf("?") < 0) {
                fill = String.format("%s?%s", fill, constructionGetURLParamsString(params));
            } else {
                fill = String.format("%s&%s", fill, constructionGetURLParamsString(params));
            }
        }
        return fill;
    }

    /**
     * 请求头中增加参数
     *
     */
    public static void fillHeader(HttpURLConnection conn, Map<String, Object> headers) {
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue().toString());
            }
        }
    }

    /**
     * The setting "homeca.backend" (a system property such as http://127.0.0.1:8080), when set,
     * takes every request to that server instead, the named host becoming the first path segment.
     */
    public static URL backendUrl(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        String backend = System.getProperty("homeca.backend");
        return backend == null ? url : new URL(backend + "/" + url.getHost() + url.getFile());
    }

    public static void httpRequest(String urlStr, final HttpCallback callback) {
        try {
            initSsl();
            URL url = backendUrl(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                conn.setDoInput(true);
                conn.setConnectTimeout(1000*5);
                conn.setReadTimeout(HttpUtil.readTimeout);
                if (callback.configHttp(conn) != 0) {
                    return;
                }
                if (conn.getRequestMethod().equalsIgnoreCase("GET") == false) {
                    conn.setDoOutput(true);
                    BufferedOutputStream bos = new BufferedOutputStream(conn.getOutputStream());
                    if (callback.dealOutputStream(bos) != 0) {
                        return;
                    }
                    bos.flush();
                    bos.close();
                }
                if (conn.getResponseCode() >= 400) {
                    BufferedInputStream bis = new BufferedInputStream(conn.getErrorStream());
                    callback.dealResult(conn, null, bis);
                } else {
                    BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                    callback.dealResult(conn, bis, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                if(conn != null){
                    conn.disconnect();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static HttpResult http(final String method, String url, final String contentType, Map<String, Object> headers,
                                  final String data, final Map<String, Object> params, final List<String> filePaths, final ProgressResultCallback resultCallback) {
        String realUrl = "";
        String realContentType = contentType;
        List<Object> objects = null;
        int totalLen = 0;
        if(method.equals("GET")){
            realUrl = fillGetUrl(fillGetUrl(url,data),params);
        }else {
            String query = "";
            realUrl = fillGetUrl(url, query);
            StringBuilder sb = new StringBuilder();
            if(params != null || filePaths != null || data != null) {
                objects = new ArrayList<Object>();
                if (params != null || contentType.equals("application/octet-stream")) {
                    if (contentType.equals("application/x-www-form-urlencoded")) {
                        query = constructionGetURLParamsString(params);
                    } else if (contentType.equals("application/json")) {
                        query = GsonProvider.getGson().toJson(params);
                    } else if (contentType.equals("text/xml")) {
                        query = String.format("%s%s", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n", XmlBuilder.toXML(params));
                    } else if (contentType.equals("application/octet-stream")) {
                        File f = new File(filePaths.get(0));
                        objects.add(f);
                        totalLen = (int) f.length();
                        realContentType = MimeUtil.getMimeTypes(f).toString();
                    } else if (contentType.equals("multipart/form-data")) {
                        for (Map.Entry<String, Object> param : params.entrySet()) {
                            String key = param.getKey();
                            String val = param.getValue() == null ? null : param.getValue().toString();
                            if (val == null) {
                                continue;
                            }
                            TextHelper.appendFour(sb, "--", "----WebKitFormBoundaryrGKCBY7qhFd3TrwA", "\r\n",
                                    "Content-Disposition: form-data; name=\"");
                            TextHelper.appendFour(sb, key, "\"", "\r\n", "\r\n");
                            sb.append(val);
                            sb.append("\r\n");
                        }
                        query = sb.toString();//将param都拼成文本满TotalLen
                    }
                    totalLen += query.getBytes().length;
                    if (query.length() > 0) {
                        objects.add(query);
                    }
                }

                if(filePaths != null && realContentType.equals("multipart/form-data")){
                    for(int idx = 0;idx < filePaths.size();idx++){
                        String filePath = filePaths.get(idx);
                        File f = new File(filePath);
                        sb.setLength(0);
                        sb.append("--");
                        sb.append("----WebKitFormBoundaryrGKCBY7qhFd3TrwA");
                        sb.append("\r\n");
                        sb.append("Content-Disposition: form-data;name=\"file");
                        sb.append(idx);
                        sb.append("\";filename=\"");
                        sb.append(f.getName());
                        sb.append("\"");
                        sb.append("\r\n");
                        sb.append("Content-Type:");

                        sb.append(MimeUtil.getMimeTypes(f));
                        sb.append("\r\n");
                        sb.append("\r\n");
                        String filePrefixStr = sb.toString();
                        objects.add(filePrefixStr);
                        objects.add(f);
                        objects.add("\r\n");
                        totalLen = (int) (f.length() + filePrefixStr.getBytes().length + "\r\n".getBytes().length + totalLen);
                    }
                }

            }
            if(objects != null && realContentType.equals("multipart/form-data")) {
                sb.setLength(0);
                sb.append("--");
                sb.append("----WebKitFormBoundaryrGKCBY7qhFd3TrwA");
                sb.append("--");
                String tailStr = sb.toString();
                objects.add(tailStr);
                totalLen += tailStr.getBytes().length;
            }

            if(data != null && data.length() > 0){
                objects.add(data);
                totalLen += data.getBytes().length;
            }
        }


        final String finalUrl =  realUrl;

        HttpResult ret = new HttpResult();
        final int totalLength = totalLen;
        final String finalContentType = realContentType;
        httpRequest(finalUrl,new HttpRequestAdapter(ret, resultCallback, objects, method, totalLength, finalContentType, headers));

        return ret;
    }

    /**
     * 带文件的HTTP请求
     *
     * @param method     请求类型
     * @param url        请求URL
     * @param headers    请求头
     * @param params     请求参数
     * @param pathToFile
     *            文件实际路径[File]
     * @param listener
     *            进度监听
     */
    public static HttpResult httpFile(String method, String url, String contentType, String pathToFile,
                                      final FileProgressListener listener,
                                      Map<String, Object> headers, Map<String, Object> params) {
        HttpResult cbData = new HttpResult();
        FileRequestAdapter fileRequestAdapter = new FileRequestAdapter(pathToFile, listener, cbData);
        HttpResult ret = http(method, url, contentType, headers, null, params, null, fileRequestAdapter);
        ret.setErr(cbData.getErr());
        return ret;
    }

    public static String httpGet(String url, Map<String, Object> params) {
        return httpGet(url, null ,params);
    }

    public static String httpGet(String url, Map<String, Object> headers, Map<String, Object> params) {
        HttpResult ret = httpStr("GET", url, "", headers, null, params, null, null);
        return ret.getData();
    }

    public static HttpResult httpGetFile(String url, String pathToFile,
                                         final FileProgressListener listener,
                                         Map<String, Object> headers, Map<String, Object> params) {
        HttpResult ret = httpFile("GET", url, "", pathToFile, listener, headers, params);
        return ret;
    }

    public static String httpPost(String url, Map<String, Object> headers, Map<String, Object> params, List<String> fileList) {
        return httpPost(url,headers,params,fileList,"multipart/form-data");
    }

    public static String httpPost(String url, Map<String, Object> headers, Map<String, Object> params, List<String> fileList,final String contentType) {
        HttpResult ret = httpStr("POST", url, contentType, headers, null, params, fileList, null);
        return ret.getData();
    }

    /**
     * 一次性HTTP的请求[POST,GET,PUT]
     *
     * @param method         请求类型
     * @param url            请求URL

     * @return
     */
    public static HttpResult httpStr(String method, String url, String contentType, Map<String, Object> headers, String data,
                                     Map<String, Object> params, List<String> fileList,
                                     final ProgressListener listener) {
        final HttpResult cbData = new HttpResult();
        ProgressRequestAdapter progressRequestAdapter = new ProgressRequestAdapter(cbData,listener);
        HttpResult ret = http(method, url, contentType, headers, data, params, fileList, progressRequestAdapter);
        ret.setData(cbData.getData());
        ret.setErr(cbData.getErr());
        return ret;
    }

    /**
     * POST文件
     *
     * @param url
     * @param headers
     * @param filePath
     * @return
     */
    public static String postFile(String url,
                                  Map<String, Object> headers, String filePath) {
        List<String> fileList = new ArrayList<String>();
        fileList.add(filePath);
        String ret = httpPost(url, headers, null, fileList);
        return ret;
    }

    /**
     * 更新文件
     *
     * @param url
     * @param headers
     * @param filePath
     * @return
     */
    public static String putFile(String url,
                                 Map<String, Object> headers, String filePath) {
        List<String> fileList = new ArrayList<String>();
        fileList.add(filePath);
        String ret = httpStr("PUT", url, "application/octet-stream", headers, null, null, fileList, null).getData();
        return ret;
    }

    public static String remoteHttp(String strURL){
        String httpCut = strURL.replace("http://", "");
        httpCut = httpCut.replace("https://", "");
        return httpCut;
    }

    private static class DnsLookupTask implements Callable<Boolean> {
        public String host = "";
        public DnsLookupTask(String host){
            this.host = host;
        }
        @Override
        public Boolean call() throws Exception {
            InetAddress inetAddress = InetAddress.getByName(host);
            String retMesg = TextHelper.newStringBuilder("ddns ").append(inetAddress.toString()).toString();

            return true;
        }
    }

    public static Boolean testNet(String host,int ntimeout){
        Boolean succ = false;

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Callable<Boolean> callable = new DnsLookupTask(host);
        Future<Boolean> future = executor.submit(callable);

        try {
            try {
                Boolean result = future.get(ntimeout, TimeUnit.MILLISECONDS);
                succ = result;
            } catch (InterruptedException e) {
                future.cancel(true);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
        } finally {
            executor.shutdown();
        }
        return succ;
    }
    public static interface FileProgressListener {

        /**
         * 显示下载的进度
         *
         * @param readCount  已读取的文件字节数
         * @param totalCount 文件总字节数
         */
        public int progress(long readCount, long totalCount);

    }

    public static interface ProgressListener {

        /**
         * 显示下载的进度
         *
         * @param readCount  已读取的数据
         * @param totalCount 数据总数
         */
        public int progress(int readCount, long readTotal,long totalCount);

    }

    public static interface HttpCallback {

        public int configHttp(HttpURLConnection conn);

        public int dealOutputStream(OutputStream out);

        public int dealResult(HttpURLConnection _conn, InputStream in, InputStream err);

    }

    public static interface ProgressResultCallback extends ProgressListener {
        public int dealResult(HttpURLConnection _conn, InputStream in, InputStream err);
    }

    public static class HttpResult {
        public int responseCode = -1;
        public String responseMsg = "";
        public String data = "";
        public String err = "";

        public JSONObject errObj = null;
        public String getData() {
            return data;
        }
        public String getErr() {
            return err;
        }
        public JSONObject getErrObj() {
            return errObj;
        }
        public int getResponseCode() {
            return responseCode;
        }

        public String getResponseMsg() {
            return responseMsg;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setErr(String err) {
            this.err = err;
        }

        public void setErrObj(JSONObject errObj) {
            this.errObj = errObj;
        }

        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        public void setResponseMsg(String responseMsg) {
            this.responseMsg = responseMsg;
        }
    }
}
