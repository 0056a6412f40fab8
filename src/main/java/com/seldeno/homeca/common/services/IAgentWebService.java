/*
 * Remote operations for one agent: login variants, registration, version checks, camera sharing
 * and listing, passwords, queryCameraCrmno and getCrmList, feedback, and the fish* calls. Results
 * take three shapes: raw strings from the login methods, int codes from the share and account
 * methods, and ServiceResult for most others. Implementations are picked per agent by the
 * factories.
 */
package com.seldeno.homeca.common.services;

import android.content.Context;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.ChangeDevice;
import com.seldeno.homeca.common.bean.ChangePassword;
import com.seldeno.homeca.common.bean.DelCameraParam;
import com.seldeno.homeca.common.bean.Device;
import com.seldeno.homeca.common.bean.GetRegCode;
import com.seldeno.homeca.common.bean.QueryCameraInfo;
import com.seldeno.homeca.common.bean.RegUser;
import com.seldeno.homeca.common.bean.TransfigurationParam;
import com.seldeno.homeca.common.bean.UnregDeviceParam;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.bean.Version;

import java.util.List;

public interface IAgentWebService {
    //登陆
    ServiceResult freeLogin(String imei);

    /**
     * login0 to login4 and login20 return a raw String rather than a ServiceResult.
     */
    String login0(String userId, String password);

    String login1(String s);

    String login2(String s);

    String login20(String w, String a);

    String login3(String userId, String password);//登陆

    String login4(String userId, String password);//登陆

    ServiceResult regUser(Context context, RegUser regUser);//注册用户

    ServiceResult regImeiLogin(Context context, String crmid, String crmproductid, String imei);

    //初始化
    String getUpdateInfo(User user);//获取更新

    Version getVersionInfo();

    //摄相机
    int addShare(User user, String oauserId, String userId, CameraInfo cameraInfo);

    int delShare(User user, String sharePassword, String myPassword, CameraInfo addCameraInfo);

    int disableAccount(User user);

    int modifyViewPw(User user, String viewsharePassword, String oauserId, CameraInfo addCameraInfo);

    int logout(User user);

    int modifySharePw(User user, String sharePassword, String viewsharePassword, CameraInfo addCameraInfo);

    int modifyNickName(User user, String sharePassword, String myPassword, CameraInfo addCameraInfo);

    ServiceResult unregDevice(UnregDeviceParam unregDeviceParam);

    ServiceResult transfiguration(TransfigurationParam transfigurationParam);

    ServiceResult delCamera(Context context, DelCameraParam delCameraParam);

    ServiceResult queryCameraInfo(Context context, QueryCameraInfo queryCameraInfo);

    //获取摄像头列表
    ServiceResult getCameraList(User param1, CameraInfo.CameraType param2);

    /**
     * This overload adds the page number (in cameraStatus) and a name filter to the two-argument form.
     */
    ServiceResult getCameraList(User user, CameraInfo.CameraType cameraType, int cameraStatus, String otherSet);

    List<String> getShareAccountList(String crmid);

    ServiceResult shareConfigRead(String oauserid);

    ServiceResult shareConfigWrite(String oauserId, boolean allow);

    ServiceResult changePassword(String account);

    ServiceResult modifyPassword(Context context, ChangePassword changePassword);//修改密码

    ServiceResult getResetCode(Context context, String reset);//获取验证码

    ServiceResult getRegCode(Context context, GetRegCode getRegCode);//注册时获取验证码

    //关联客户代码
    ServiceResult queryCameraCrmno(Context context, String UserId, String CustId, String CrmId);

    ServiceResult getCrmList();

    //反馈消息接口
    ServiceResult feedback(String userid, String content);

    ServiceResult fishBind(String tel, String sn, String uuid, String info);

    ServiceResult fishUnBind(String tel, String sn);

    ServiceResult fishFetchAccount(String tel);

    ServiceResult fishBillList(String sn);

    ServiceResult fishFetchDevList(String tel);

    /**
     * Every factory in this package calls this right after constructing an implementation, so
     * methods reached through a factory find the agent already set.
     */
    void setmAgent(Agent agent);

    /**
     * Unlike the IBindDevice and IChangeDevice versions, which report through a TaskManager and
     * TaskListener, these return a ServiceResult directly.
     */
    ServiceResult bindDevice(Context context, Device device);

    ServiceResult changeDevice(Context context, ChangeDevice changeDevice);

}
