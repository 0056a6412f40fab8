package cn.com.chinatelecom.account.lib.model;

import java.util.ArrayList;
import java.util.List;

/** A sign-in service answer (ResponseParser fills it). */
public class UserDeviceInfoResModel extends BaseResModel {
    /**
     * Starts as an empty list, so an answer without devices gives an empty list, not null.
     */
    public List<UserDeviceInfo> detail = new ArrayList<UserDeviceInfo>();
}
