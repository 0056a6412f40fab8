/*
 * Makes and opens camera share links. getShareCamera encodes a camera's identifiers, server
 * address and creation time as JSON into the camera query value. dealShare decodes that value,
 * rejects stale links, builds a demo CameraInfo and passes it to checkCameraStatus, which queries
 * the status off the UI thread and then opens the video screen.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.BaseActivity;
import com.seldeno.homeca.common.ui.MainActivity_;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class ShareLinkHandler {
    @RootContext
    public BaseActivity activity;

    /**
     * Starts the main activity and finishes the root activity; this is the fallback for links that
     * can't be read.
     */
    public void openMainActivity() {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity_.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Runs on the UI thread. The camera is stored on the application instance with setHM before
     * the video activity, named by a class string, starts; the root activity then finishes.
     */
    @UiThread
    public void openVideoActivity(CameraInfo cameraInfo) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.seldeno.homeca.common.ui.VideoActivity_");
        HomecaApplication.instance.setHM(cameraInfo);
        activity.startActivity(intent);
        activity.finish();
    }

    public void dealShare(String url){
        int ic = url.indexOf("?");
        int is = url.indexOf("://");
        if (!(ic >= 0 && is >= 0)) {
            openMainActivity();
        } else {
            String protocol = url.substring(is + 3, ic);
            String[] params = url.substring(ic + 1).split("&");
            if (params.length > 0) {
                if (protocol.equals("camera")) {
                    // Only the first parameter is read, and it must split into exactly one name
                    // and one value.
                    String[] p2 = params[0].split("=");
                    if (p2.length != 2) {
                        openMainActivity();
                    } else if (p2[0].equals("camera")) {
                        try {
                            JSONObject json = new JSONObject(StringUtils.decodeString(CryptoUtils
                                    .urlDecode(p2[1], "UTF-8")));
                            double ts = Double.parseDouble(json.getString("timestamp"));
                            double now = System.currentTimeMillis();
                            // The timestamp is in milliseconds, so a link made more than 600000 ms
                            // (ten minutes) ago is rejected with a toast.
                            if (now - ts > 1000 * 60 * 10) {
                                Toast.makeText(activity, R.string.cs_share_expired, Toast
                                        .LENGTH_SHORT).show();
                                activity.finish();
                                return ;
                            }
                            CameraInfo cameraInfo = new CameraInfo();
                            cameraInfo.setCameraserverurl(json.getString("ddns"));
                            cameraInfo.setCamerain(json.getString("camerain"));
                            cameraInfo.setCamerasn(json.getString("camerasn"));
                            cameraInfo.setCameraType(CameraInfo.CameraType.DEMO);
                            cameraInfo.setActivedate(DateConfig.getDateFromFormatString
                                    ("1999-01-01", "yyyy-MM-dd"));
                            cameraInfo.setDeactivedate(DateConfig.getDateFromFormatString
                                    ("2199-01-01", "yyyy-MM-dd"));
                            checkCameraStatus(cameraInfo);
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key only finishes the activity; no
                            // fallback screen opens.
                            e.printStackTrace();
                            activity.finish();
                        }
                    }
                } else {
                    openMainActivity();
                }
            } else {
                openMainActivity();
            }
        }
    }

    /**
     * Returns an empty string when a JSON put fails.
     */
    public String getShareCamera(CameraInfo cameraInfo){
        String ts = String.valueOf(System.currentTimeMillis());
        JSONObject json = new JSONObject();
        String url = "";
        try {
            json.put("camerain", cameraInfo.getCamerain());
            json.put("camerasn", cameraInfo.getCamerasn());
            json.put("ddns", cameraInfo.getCameraserverurl());
            json.put("timestamp", ts);
            url =  activity.getString(R.string.cs_share_format) + "?camera=" + CryptoUtils.urlEncode
                    (StringUtils.encodeString(json.toString()), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Runs on a background thread through the generated bean, so the status query doesn't block
     * the UI; openVideoActivity then posts back to the UI thread.
     */
    @Background
    public void checkCameraStatus(CameraInfo cameraInfo){
        CameraStatusHelper.getStatus(cameraInfo);
        openVideoActivity(cameraInfo);
    }
}
