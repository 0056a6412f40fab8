package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * BaseWifiTask subclass whose background step ignores the task data and does nothing, so running
 * it does no work of its own.
 */
public class NoOpBackgroundTask extends BaseWifiTask {

  public NoOpBackgroundTask(Context context, ApiRequest request, AppConfig appConfig, Map<String, Object> taskData) {
    super(context, request, appConfig, taskData);
  }

  @Override
  public void doInBackground(Map<String, Object> taskData) throws InterruptedException {
  }
}
