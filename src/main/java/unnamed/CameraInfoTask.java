/*
 * Background task that runs CameraInfoOwner.processCameraInfo for one owner and camera on the
 * AndroidAnnotations BackgroundExecutor, under the id, delay and serial given to the constructor.
 */
package unnamed;

import com.seldeno.homeca.common.bean.CameraInfo;

import org.androidannotations.api.BackgroundExecutor;

public class CameraInfoTask
  extends BackgroundExecutor.Task
{
  public final CameraInfoOwner owner;
  public final CameraInfo cameraInfo;
  
  public CameraInfoTask(CameraInfoOwner owner, String id, long delay, String serial, CameraInfo cameraInfo)
  {
    super(id, delay, serial);
    this.owner = owner;
    this.cameraInfo = cameraInfo;
  }
  
  @Override
  public void execute()
  {
    try
    {
      CameraInfoOwner.processCameraInfo(owner, cameraInfo);
      return;
    }
    catch (Throwable throwable)
    {
      // Any throwable is handed to the default uncaught-exception handler instead of being
      // swallowed inside the executor thread.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
