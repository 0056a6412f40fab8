/*
 * Background task that takes a camera snapshot and records it as a check-in. When the media wrap
 * is monitoring, it saves a JPEG under AppConfig.snapshotDir and waits for the file. It then
 * uploads the file into a folder named after the camera, fetches the uploaded file's download URL
 * and submits a CheckInInfo through CheckInService. Each step runs only if the previous one
 * returned TaskResult.OK, and the first failure's code is put into resultBundle under RESULT. When
 * not monitoring, or when every step succeeds, this method returns the bundle without setting
 * RESULT.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.CheckInInfo;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.wlan.MediaFetchWrap;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class SnapshotCheckInTask extends BaseTask{


    public SnapshotCheckInTask(Context context, BaseTaskManager listener, TaskCallback view, Map<String, Object> params) {
        super(context, listener, view, params);
    }

    @Override
    public Bundle runInBackground(Map<String, Object> params) {
        MediaFetchWrap mediaWrap = HomecaApplication.instance.getHM();
        if (mediaWrap.isMonitoring()) {
            Date now = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // Colons in the camera id become dots, followed by an underscore, a yyyyMMddHHmmss
            // timestamp and .jpg; camera A:B gives A.B_ followed by the 14-digit time.
            String fileName = mediaWrap.getmCameraInfo().getCamerain().replace(":",".")+"_"+ sdf.format(now)+".jpg";
            String filePath = AppConfig.snapshotDir+"/"+fileName;
            mediaWrap.snap(filePath);
            //处理截屏异步操作
            try {
                // Fixed 25-second wait for the snapshot to be written. If the wait is interrupted,
                // the stack trace is printed and the file check runs anyway, so a missing file
                // still yields OP_FAILED.
                Thread.sleep(25000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(AppConfig.isFileExist(filePath)){
                // 每个摄像头一个目录存放点名图片
                CameraInfo cameraInfo = mediaWrap.getmCameraInfo();
                TokenCloudApiClient client = new TokenCloudApiClient(context, cameraInfo.getCloud().getSecurityToken());

                // step one  查找名称为摄像头code目录，没有就创建
                ServiceResult result1 =client.createFolder(null,cameraInfo.getCamerain().replaceAll(":", "_"),"Checkin");
                // Here camera A:B maps to folder name A_B, unlike the file name's A.B.
                if(result1.getResultCode() == TaskResult.OK){
                    EdriveFolder folder = (EdriveFolder) result1.getReturnData();
                    FileUploadParams uploadParams = new FileUploadParams();
                    uploadParams.setParentFolderId(folder.getId());
                    uploadParams.setLocalPath(filePath);
                    uploadParams.setFileName(fileName);
                    ServiceResult result2 = client.uploadSmallFile(uploadParams, "PUT");
                    if(result2.getResultCode() == TaskResult.OK){
                        CloudFile cloudFile = (CloudFile) result2.getReturnData();
                        // 获取目标文件的下载URL
                        ServiceResult  result3 = client.getFileDownloadUrl(cloudFile.getId(), false);
                        if(result3.getResultCode() == TaskResult.OK){
                            DownloadUrlResult urlResult = (DownloadUrlResult) result3.getReturnData();
                            CheckInInfo checkInInfo = new CheckInInfo();
                            checkInInfo.CameraIN = cameraInfo.getCamerain();
                            // FileName carries the download URL, not the local file name.
                            checkInInfo.FileName = urlResult.getDownloadUrl();
                            checkInInfo.UserID = HomecaApplication.instance.getUser().getUsername();
                            params.get("location");

                            boolean result = CheckInService.checkIn(checkInInfo);
                            if(!result){
                                resultBundle.putSerializable("RESULT", TaskResult.OP_FAILED);
                            }
                        }else{
                            resultBundle.putSerializable("RESULT", result3.getResultCode());
                        }
                    }else{
                        resultBundle.putSerializable("RESULT", result2.getResultCode());
                    }
                }else{
                    resultBundle.putSerializable("RESULT", result1.getResultCode());
                }
            }else{
                resultBundle.putSerializable("RESULT", TaskResult.OP_FAILED);
            }
        }
        return resultBundle;
    }
}
