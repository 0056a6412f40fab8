package cn.com.chinatelecom.account.lib.model;

/** What a gateway login reports: the code, its message and result, whether it switched networks and how long that took. */
public class UploadMessage {
    /**
     * Every field starts empty, so an unset field reads empty rather than null.
     */
    public String code = "";
    public String codeMsg = "";
    public String codeResult = "";
    public String isSwitch = "";
    public String time = "";
}
