package cn.com.chinatelecom.account.lib.model;

import java.util.List;

/** A sign-in service answer (ResponseParser fills it). */
public class PreGetMobileResModel extends BaseResModel {
    public String accessCode;
    public String operatorType;
    /**
     * No default list, unlike UserDeviceInfoResModel.detail, so it can be null.
     */
    public List<String> urls;
}
