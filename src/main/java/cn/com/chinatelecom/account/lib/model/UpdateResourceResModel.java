package cn.com.chinatelecom.account.lib.model;

/** A sign-in service answer (ResponseParser fills it). */
public class UpdateResourceResModel extends BaseResModel {
    public String md5;
    public String resourceUrl;
    public String logoUrl;
    /**
     * AuthUrlProvider skips the download when this equals the installed version.
     */
    public String versionCode;
}
