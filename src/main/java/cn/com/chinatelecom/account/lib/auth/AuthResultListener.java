package cn.com.chinatelecom.account.lib.auth;

import cn.com.chinatelecom.account.lib.model.AuthResultModel;

/** Hears how the login page ended (CtAuth.setLoginResult). */
public interface AuthResultListener {
    void onSuccess(AuthResultModel result);

    void onFail(AuthResultModel result);

    /**
     * The third outcome, neither success nor failure; it carries no result.
     */
    void onCustomDeal();
}
