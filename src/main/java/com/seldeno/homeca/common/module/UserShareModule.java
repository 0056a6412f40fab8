/*
 * Sends text commands for a camera through a relay server whose address is looked up on demand and
 * cached on the CameraInfo. sendCmd fetches the address when the cached one is empty, then calls
 * _sendCmd; the named wrappers only pass fixed command strings.
 */
package com.seldeno.homeca.common.module;

import android.text.TextUtils;

import com.seldeno.homeca.common.bean.CameraInfo;
import unnamed.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserShareModule {
    CameraInfo cameraInfo;
    public UserShareModule(CameraInfo cameraInfo){
        this.cameraInfo = cameraInfo;
    }

    public String fetchWxServeAddress(){
        String url = String.format("%s/ddns/CGI!getWXTurnInfoByUID.action?uid=%s"
                , cameraInfo.getCameraserverurl(), cameraInfo.getPureCamerain());
        String data = HttpUtil.httpGet(url, null);
        // A reply counts only if it contains {result=ok}. The first 11 characters (the length of
        // that marker) and the last character are dropped, so {result=ok}X} gives X.
        if(data.length()>0 && data.contains("{result=ok}")){
            return data.substring(11,data.length()-1);
        }
        else{
            return "";
        }
    }

    public String sendCmd(String cmd)
    {
        // If the lookup also returns empty, no command is sent and an empty string is returned;
        // the next call tries the lookup again.
        if(TextUtils.isEmpty(cameraInfo.getWxServer())) {
            String wxAddress = fetchWxServeAddress();
            cameraInfo.setWxServer(wxAddress);
        }
        return TextUtils.isEmpty(cameraInfo.getWxServer())?""
                : _sendCmd(cmd);
    }

    public String _sendCmd(String cmd) {
        String url = null;
        try {
            // The path joins the pure camera id and the NVR count, and the command is URL-encoded,
            // so setstream=1 becomes setstream%3D1.
            url = String.format("%s/%s_%d.do?action=%s",
                    cameraInfo.getWxServer(), cameraInfo.getPureCamerain(), cameraInfo.getNvrCnt(), URLEncoder.encode(cmd, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String data = HttpUtil.httpGet(url, null);
        return data;
    }

    public String fetchChannel(){
        return sendCmd("getstream");
    }

    public String checkUpdate(){
        return sendCmd("checkupdate");
    }

    public String update(){
        return sendCmd("updatestart");
    }

    public String setChannel(String channel){
        return sendCmd(String.format("setstream=%s",channel));
    }
}
