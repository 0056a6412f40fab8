/*
 * Receives a gateway authentication's outcome: onSuccess with a result bean, onFailure without
 * detail, and onUploadMessage with report data.
 */
package cn.com.chinatelecom.account.lib.network;

import cn.com.chinatelecom.account.lib.model.AuthResultBean;
import cn.com.chinatelecom.account.lib.model.UploadMessage;

/** Hears the gateway (one-tap) authentication of AuthClient. */
public interface GatewayAuthCallback {
    void onSuccess(AuthResultBean result);

    void onFailure();

    void onUploadMessage(UploadMessage message);
}
