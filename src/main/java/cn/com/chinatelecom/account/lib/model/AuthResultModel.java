/*
 * Is the authentication result passed to the UI layer, filled by AuthResultBean.toAuthResultModel.
 * It has the same fields as AuthResultBean except desenPhone and confirmCode. toString uses the
 * same field order and formatting as the bean, minus those two fields.
 */
package cn.com.chinatelecom.account.lib.model;

import unnamed.TextHelper;

/**
 * Description ： 登录认证返回结果封装对象
 */

public class AuthResultModel extends BaseResModel {

    public String accessToken;
    public Long atExpiresIn;

    public String refreshToken;
    public Long rfExpiresIn;

    /**
     * Primitive long, so it reads 0 when the source bean was null.
     */
    public long timeStamp;
    public String openId;
    public String status;
    public String loginMode;

    public AuthResultModel() {
    }

    @Override
    public String toString() {
        StringBuilder builder = TextHelper.newStringBuilder("{result='");
        builder.append(result).append('\'');
        builder.append(", msg=").append(msg);
        builder.append(",accessToken='");
        TextHelper.appendWithChar(builder, accessToken, '\'', ", atExpiresIn=");
        builder.append(atExpiresIn).append('\'');
        builder.append(", refreshToken='");
        TextHelper.appendWithChar(builder, refreshToken, '\'', ", rfExpiresIn=");
        builder.append(rfExpiresIn).append('\'');
        builder.append(", timeStamp=").append(timeStamp).append('\'');
        builder.append(", openId='");
        TextHelper.appendWithChar(builder, openId, '\'', ", status='");
        TextHelper.appendWithChar(builder, status, '\'', ", loginMode='");
        builder.append(loginMode).append('\'').append('}');
        return builder.toString();
    }
}
