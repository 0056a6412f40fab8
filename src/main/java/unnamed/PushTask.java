package unnamed;

import com.seldeno.homeca.common.bean.ClientPush;
import com.seldeno.homeca.common.ui.MainActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class PushTask extends BackgroundExecutor.Task {
    public final MainActivity_ activity;
    public final ClientPush notification;

    public PushTask(MainActivity_ mainActivity, String id, long delay, String serial, ClientPush notification) {
        super(id, delay, serial);
        this.activity = mainActivity;
        this.notification = notification;
    }

    @Override
    public void execute() {
        try {
            MainActivity_.runSendAlarm(this.activity, this.notification);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
