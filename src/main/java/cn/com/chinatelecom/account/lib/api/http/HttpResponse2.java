package cn.com.chinatelecom.account.lib.api.http;

/** An HTTP answer: its status and body. */
public class HttpResponse2 {
    /**
     * 0 until a status arrives, and stays 0 when the call fails before one.
     */
    public int statusCode;
    public String body;
}
