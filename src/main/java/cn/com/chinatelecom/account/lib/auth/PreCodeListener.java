package cn.com.chinatelecom.account.lib.auth;

/** Hears the result of CtAuth.getPreCode. */
public interface PreCodeListener {
    void onSuccess(int result, String accessCode, String msg, String operatorType);

    /**
     * A failure carries no access code or operator type, only the code and message.
     */
    void onFail(int result, String msg);
}
