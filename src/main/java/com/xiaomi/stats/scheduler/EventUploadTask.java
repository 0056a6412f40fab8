/*
 * Wraps the controller's context and event reporter in a DataUploadTask and queues it on the
 * controller's single-thread executor, so event uploads run in order.
 */
package com.xiaomi.stats.scheduler;

import com.xiaomi.stats.task.DataUploadTask;

public class EventUploadTask implements Runnable {

    public final StatsController controller;

    public EventUploadTask(StatsController controller) {
        this.controller = controller;
    }

    public void run() {
        DataUploadTask dataUploadTask = new DataUploadTask(controller.context,
                controller.eventReporter);
        controller.executor.execute(dataUploadTask);
    }

}
