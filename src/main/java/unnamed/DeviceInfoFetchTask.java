/*
 * Background executor task that runs the wifi-config activity's device-info fetch through its
 * static helper. The id, delay and serial go to the base task for scheduling, and any throwable
 * goes to the default uncaught-exception handler.
 */
package unnamed;

import com.seldeno.homeca.common.wlan.NewWifiConfigActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class DeviceInfoFetchTask extends BackgroundExecutor.Task {
    public final NewWifiConfigActivity_ activity;

    public DeviceInfoFetchTask(NewWifiConfigActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            NewWifiConfigActivity_.runSuperFetchDeviceInfo(this.activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
