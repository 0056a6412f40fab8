/*
 * Contract for the cloud service calls: tokens, SMS codes, binding a device to an account, cloud
 * state by user or by device, opening cloud plans, and folder and file operations. Every method
 * returns a ServiceResult and declares no checked exceptions.
 */
package unnamed;

import com.seldeno.homeca.common.services.ServiceResult;

public interface CloudApi {
  ServiceResult getTokenByAcc();

  ServiceResult getSmsCode(String phone);

  ServiceResult bindDevice(String account,
      String deviceId);

  ServiceResult getCloudStateByUser(String account);

  ServiceResult getCloudStateByDevice(String deviceId);

  ServiceResult getcloudopensms(String phone,
      String deviceId);

  ServiceResult createCloud(String account, String deviceId,
      String plan, String smsCode);

  ServiceResult createcloudv2(String account, String deviceId,
      String plan);

  ServiceResult createFolder(Long parentId, String name,
      String path);

  ServiceResult searchFiles(FileSearchParams params);

  ServiceResult getFileDownloadUrl(Long fileId, boolean preview);

  ServiceResult uploadSmallFile(FileUploadParams params, String path);
}
