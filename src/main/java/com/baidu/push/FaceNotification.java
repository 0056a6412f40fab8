/*
 * Opens an image pager on one remote image for a push message. init keeps the camera id, user name
 * and file id. dealClick builds a CameraInfo and a one-item RemoteVideo list whose local path
 * comes from those values and the click time, then starts RemoteImagePagerActivity at position 0
 * and calls callback.
 */
package com.baidu.push;

import android.content.Context;
import android.content.Intent;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.RemoteVideo;
import com.seldeno.homeca.common.ui.RemoteImagePagerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.TextHelper;

public class FaceNotification implements NotificationClickReceiver {

	public String cameraIn;
	
	public String userName;
	
	public String tyyFileId;
	
	public Context context;
	
	@Override
	public void init(Context _context, JSONObject jo) {
		try {
			cameraIn = jo.getString("CameraIn");
			userName = jo.getString("UserName");
			// A missing field leaves context null, so dealClick does nothing.
			tyyFileId = jo.getString("TyyFileId");
			context= _context;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dealReceive() {
		
	}

	@Override
	public void dealClick(DealClickCallback callback) {
		// A message that init could not read leaves context null: its click does nothing.
		if (null == context) {
			return;
		}
		Intent intent = new Intent(context,
                RemoteImagePagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        CameraInfo cameraInfo = new CameraInfo();
        cameraInfo.setCamerain(cameraIn);
        cameraInfo.setCamerasn("人脸识别");
        cameraInfo.setCloudAcc(userName);
        List<RemoteVideo> result = new ArrayList<RemoteVideo>();
        // The click time, formatted as fourteen digits, puts a timestamp with one-second
        // resolution into the file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String nowTime = sdf.format(new Date());
        StringBuilder sb2 = new StringBuilder();
        // The path is built in sb2 from AppConfig.dirPath and a slash, followed by cameraIn,
        // nowTime and tyyFileId with underscore separators, and ends in .jpg.
        sb2.append(AppConfig.dirPath).append("/");
        TextHelper.appendFour(sb2, cameraIn, "_", nowTime, "_");
        String destPath = TextHelper.appendStrings(sb2, tyyFileId, ".jpg");
        RemoteVideo video = new RemoteVideo();
        video.setLocalPath(destPath);
        result.add(video);
        video.setTime("");
        // tyyFileId must be a decimal long; otherwise parseLong throws NumberFormatException
        // before any activity starts, and callback is not called.
        video.setId(Long.parseLong(tyyFileId));
        intent.putExtra("CAMERAION", cameraInfo);
        intent.putExtra("MEDIAFILES", (ArrayList<RemoteVideo>) result);
        intent.putExtra("MEDIAFILEPOSTION", 0);
        context.startActivity(intent);
        if (null != callback) {
        	callback.callback();
        }
	}

}
