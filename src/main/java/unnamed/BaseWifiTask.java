/*
 * Runs a task over a media connection only after two checks pass: the device must have a network,
 * and the MediaFetchWrap taken from params under "MediaFetchWrap" must return TaskResult.OK from
 * checkConnect. Subclasses put their work in doWork. If either check fails, the failure goes into
 * the shared bundle under "RESULT", and execute returns that bundle in every case.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.wlan.MediaFetchWrap;

import java.util.Map;

public abstract class BaseWifiTask extends BaseTask {

    public MediaFetchWrap mediaFetch;


    /**
     * When true, execute closes the media fetch once doWork returns or is interrupted; the default
     * of false leaves it open.
     */
    public Boolean closeOnFinish = false;


    public BaseWifiTask(Context context, BaseTaskManager callback2, TaskCallback callback,
                        Map<String, Object> params) {
        super(context, callback2, callback, params);

    }


    public abstract void doWork(Map<String, Object> params) throws InterruptedException;


    /**
     * Returns false and stores DISCONNECTED under "RESULT" when mediaFetch has no connection. It
     * needs mediaFetch to be set first, which execute does before doWork runs.
     */
    public boolean isMediaConnected() {
        if (this.mediaFetch.connection == null) {
            this.bundle.putSerializable("RESULT", TaskResult.DISCONNECTED);
            return false;
        } else {
            return true;
        }
    }

    public TaskResult checkConnect() {
        return this.mediaFetch.checkConnect(this);
    }

    @Override
    public Bundle execute(Map<String, Object> params) {

        if (NetworkUtil.isConnect(context)) {
            mediaFetch = (MediaFetchWrap) params.get("MediaFetchWrap");
            TaskResult result = checkConnect();
            if (result == TaskResult.OK) {
                try {
                    doWork(params);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (closeOnFinish) {
                    mediaFetch.closeMediaFetch(false);
                }
            } else {
                bundle.putSerializable("RESULT", result);
            }
        } else {
            bundle.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
        }
        return bundle;
    }
}
