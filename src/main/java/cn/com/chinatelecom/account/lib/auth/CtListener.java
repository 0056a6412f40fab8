package cn.com.chinatelecom.account.lib.auth;

/** Hears the result of the "my page" and QR-code pages (JSON text). */
public interface CtListener {
    /**
     * result is JSON text; the listener parses it itself.
     */
    void onCallBack(String result);
}
