/*
 * Runs store requests as StoreTask instances, either synchronously on the calling thread or
 * asynchronously on a shared executor. createTask builds the task with a callback and hands it to
 * execute, which picks the serial or parallel executor from the request's isSerial flag.
 */
package com.huawei.updatesdk.service.task;

import com.huawei.updatesdk.framework.bean.StoreRequestBean;
import com.huawei.updatesdk.sdk.foundation.log.core.config.DebugConfig;
import com.huawei.updatesdk.sdk.service.storekit.bean.RequestBean;
import com.huawei.updatesdk.sdk.service.storekit.bean.ResponseBean;
import com.huawei.updatesdk.sdk.service.storekit.bean.StoreCallback;
import com.huawei.updatesdk.support.util.TaskExecutors;

public class TaskLauncher {

    /**
     * Blocks until the task finishes; no callback is attached, so the response is only available
     * through the return value.
     */
    public static ResponseBean sendRequest(RequestBean storeRequestBean) {
        ResponseBean storeResponseBean = new StoreTask(storeRequestBean, null).executeSync();

        return storeResponseBean;
    }

    public static StoreTask createTask(StoreRequestBean storeRequestBean, StoreCallback callback) {
        // The task is started before it is returned, so the caller gets a task that is already
        // queued or running.
        StoreTask storeTask = new StoreTask(storeRequestBean, callback);

        execute(storeTask, storeRequestBean);

        return storeTask;
    }

    public static void execute(StoreTask storeTask, StoreRequestBean storeRequestBean) {
        if (DebugConfig.debugEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("executeTask, ActiveCount:").
                    append(TaskExecutors.parallelExecutor.getActiveCount()).
                    append(", TaskCount:").
                    append(TaskExecutors.parallelExecutor.getTaskCount());
        }

        // Serial requests go to the serial executor, all others run in parallel.
        storeTask.executeOn(storeRequestBean.isSerial() ? TaskExecutors.serialExecutor : TaskExecutors.parallelExecutor);
    }
}
