/*
 * Wraps the controller's context and perf reporter in a DataUploadTask and queues it on the
 * controller's single-thread executor, so perf uploads run in order.
 */
package com.xiaomi.stats.scheduler;

import com.xiaomi.stats.task.DataUploadTask;

public class PerfUploadTask implements Runnable {

    public final StatsController controller;

    public PerfUploadTask(StatsController controller) {
        this.controller = controller;
    }

    public void run() {
        DataUploadTask dataUploadTask = new DataUploadTask(controller.context,
                controller.perfReporter);
        controller.executor.execute(dataUploadTask);
    }

}
