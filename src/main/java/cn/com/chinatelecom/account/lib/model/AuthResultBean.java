/*
 * Holds the fields of a login authentication response: access and refresh tokens with their expiry
 * values, timeStamp, desenPhone, confirmCode, openId, status and loginMode, on top of the result
 * code and message inherited from BaseResModel. toString renders every field into one
 * brace-wrapped line built through TextHelper. The static toAuthResultModel converts a bean into
 * the AuthResultModel handed to the UI layer, carrying over all fields except desenPhone and
 * confirmCode.
 */
package cn.com.chinatelecom.account.lib.model;

import unnamed.TextHelper;

public class AuthResultBean extends BaseResModel {

    public String accessToken;
    /**
     * Boxed Long, so it can be null; StringBuilder.append then writes the text "null" in toString.
     */
    public Long atExpiresIn;

    public String refreshToken;
    /**
     * Like atExpiresIn, a boxed value that may be null, unlike the primitive timeStamp, which
     * defaults to 0.
     */
    public Long rfExpiresIn;

    public long timeStamp;
    public String desenPhone;
    public String confirmCode;

    public String openId;
    public String status;
    public String loginMode;

    public AuthResultBean() {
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
        builder.append(", desenPhone='");
        TextHelper.appendWithChar(builder, desenPhone, '\'', ", confirmCode='");
        TextHelper.appendWithChar(builder, confirmCode, '\'', ", openId='");
        TextHelper.appendWithChar(builder, openId, '\'', ", status='");
        TextHelper.appendWithChar(builder, status, '\'', ", loginMode='");
        builder.append(loginMode).append('\'').append('}');
        return builder.toString();
    }

    /**
     * 转为UI层需要的AuthResultModel
     */
    public static AuthResultModel toAuthResultModel(AuthResultBean original) {
        // A model is always created and returned, so callers never receive null from this method.
        AuthResultModel model = new AuthResultModel();
        // With a null argument, the returned model keeps its default field values, for example a
        // timeStamp of 0.
        if (original != null) {
            model.result = original.result;
            model.msg = original.msg;
            // desenPhone and confirmCode are not transferred, so the UI model never exposes them.
            model.accessToken = original.accessToken;
            model.atExpiresIn = original.atExpiresIn;
            model.refreshToken = original.refreshToken;
            model.rfExpiresIn = original.rfExpiresIn;
            model.status = original.status;
            model.openId = original.openId;
            model.loginMode = original.loginMode;
            model.timeStamp = original.timeStamp;
        }
        return model;
    }
}
