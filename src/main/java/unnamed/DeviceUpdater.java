/*
 * Sends text commands to a camera through its relay server. The server address is fetched from the
 * camera server when missing and cached on the CameraInfo, then each command is URL-encoded into a
 * request on that server. The wrapper methods only pick the command text, and the results are raw
 * response bodies.
 */
package unnamed;

import android.text.TextUtils;

import com.seldeno.homeca.common.bean.CameraInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceUpdater {
    public CameraInfo camera;

    /**
     * A non-empty address stays on the camera, so later calls skip the lookup; a failed lookup is
     * retried on the next call.
     */
    public String sendCmd(String pragma) {
        if (TextUtils.isEmpty(camera.getWxServer())) {
            String wxServer = fetchWxServeAddress();
            camera.setWxServer(wxServer);
        }
        // Still empty after the fetch means the lookup failed, so an empty string is returned and
        // no request is sent.
        if (TextUtils.isEmpty(camera.getWxServer())) {
            return "";
        }
        return _sendCmd(pragma);
    }

    public String _sendCmd(String pragma) {
        String urlRequest = null;
        try {
            urlRequest = String.format("%s/%s_%d.do?action=%s",
                    camera.getWxServer(), camera.getPureCamerain(), camera.getNvrCnt(),
                    URLEncoder.encode(pragma, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return HttpUtil.httpGet(urlRequest, null);
    }

    public String fetchChannel(){
        return sendCmd("getstream");
    }
    public String setChannel(String ch){
        return sendCmd(String.format("setstream=%s",ch));
    }
    public String checkUpdate(){
        return sendCmd("checkupdate");
    }
    public String update(){
        return sendCmd("updatestart");
    }
    public DeviceUpdater(CameraInfo cameraInfo) {
        this.camera = cameraInfo;
    }

    public String fetchWxServeAddress() {
        String urlRequest = String.format("%s/ddns/CGI!getWXTurnInfoByUID.action?uid=%s",
                camera.getCameraserverurl(), camera.getPureCamerain());
        // Only a body that contains the marker counts as success; anything else yields an empty
        // string, which makes sendCmd stop.
        String json = HttpUtil.httpGet(urlRequest, null);
        // Strip the leading "{result=ok}" marker and the trailing character
        if (json.length() > 0 && json.contains("{result=ok}")) {
            return json.substring(11, json.length() - 1);
        }
        else return "";

    }

}
