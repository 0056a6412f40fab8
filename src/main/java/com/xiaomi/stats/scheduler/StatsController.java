/*
 * Keeps one lazily created controller that owns the stats config, the event and perf reporters,
 * their in-memory caches and a single-thread executor. Report, delayed upload and upload-now tasks
 * all go through that executor. Periodic event and perf jobs are registered with JobScheduler
 * using the configured interval and a network status value, and updateConfig rebuilds the config
 * and cancels or reschedules those jobs when settings change. init has to run before the upload
 * and schedule methods, because they pass along the reporters, which start out null.
 */
package com.xiaomi.stats.scheduler;

import android.content.Context;

import com.xiaomi.stats.data.EventJob;
import com.xiaomi.stats.data.PerfJob;
import com.xiaomi.stats.data.StatsConfig;
import com.xiaomi.stats.data.StatsConfig.Builder;
import com.xiaomi.stats.data.StatsRecord;
import com.xiaomi.stats.task.EventJobTask;
import com.xiaomi.stats.task.PerfJobTask;
import com.xiaomi.stats.task.ReportTask;
import com.xiaomi.stats.task.UploadAllTask;
import com.xiaomi.stats.reporter.EventReporter;
import com.xiaomi.stats.reporter.PerfReporter;
import com.xiaomi.stats.util.StatsUtils;
import com.xiaomi.channel.commonutils.job.JobScheduler;
import com.xiaomi.channel.commonutils.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatsController {

    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully constructed controller.
     */
    public volatile static StatsController instance;

    public Context context;
    public EventReporter eventReporter;
    public PerfReporter perfReporter;
    public StatsConfig config;
    /**
     * Only one worker thread, so report, upload and upload-now tasks never overlap and run in the
     * order they were submitted.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Perf records nested under two string keys; init hands this same map to the perf reporter.
     */
    public HashMap<String, HashMap<String, StatsRecord>> perfCache =
                new HashMap<String, HashMap<String, StatsRecord>>();

    /**
     * Event records grouped into lists per string key; init hands this same map to the event
     * reporter.
     */
    public HashMap<String, ArrayList<StatsRecord>> eventCache =
                new HashMap<String, ArrayList<StatsRecord>>();

    public StatsController(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking: the context from the first call is kept, and later calls ignore
     * their argument.
     */
    public static StatsController getInstance(Context context) {
        if (instance == null) {
            synchronized (StatsController.class) {
                if (instance == null) {
                    instance = new StatsController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing while event upload is disabled; otherwise queues the report now and asks
     * JobScheduler to run an EventUploadTask after a delay of 30.
     */
    public void scheduleEventUpload(EventJob eventJob) {
        if (getConfig().isEventUploadEnabled()) {
            ReportTask eventReportTask = new ReportTask(context, eventJob, eventReporter);
            executor.execute(eventReportTask);
            scheduleTask(new EventUploadTask(this), 30);
        }
    }

    /**
     * Same flow as scheduleEventUpload, gated by the perf flag and using the perf reporter.
     */
    public void schedulePerfUpload(PerfJob perfJob) {
        if (getConfig().isPerfUploadEnabled()) {
            ReportTask perfReportTask = new ReportTask(context, perfJob, perfReporter);
            executor.execute(perfReportTask);
            scheduleTask(new PerfUploadTask(this), 30);
        }
    }

    private void scheduleTask(Runnable task, int delay) {
        JobScheduler.getInstance(context).schedule(task, delay);
    }

    private void scheduleEventJob() {
        int networkStatus = StatsUtils.getEventNetworkStatus(context);
        // The cast keeps only the low 32 bits of the long interval.
        int interval = (int)getConfig().getEventUploadInterval();

        // A negative network status skips registering the job.
        if (networkStatus >= 0) {
            // Locking on the class keeps the failed add, the cancel and the second add from
            // interleaving with another thread doing the same.
            synchronized (StatsController.class) {
                // If the job could not be added, cancel the existing one and add it again
                if (!JobScheduler.getInstance(context).schedulePeriodic(new EventJobTask(context), interval, networkStatus)) {
                    JobScheduler.getInstance(context).cancel(100886);
                    JobScheduler.getInstance(context).schedulePeriodic(new EventJobTask(context), interval, networkStatus);
                }
            }
        }
    }

    private void schedulePerfJob() {
        int networkStatus = StatsUtils.getPerfNetworkStatus(context);
        int interval = (int)getConfig().getPerfUploadInterval();

        if (networkStatus >= 0) {
            synchronized (StatsController.class) {
                // If the job could not be added, cancel the existing one and add it again
                if (!JobScheduler.getInstance(context).schedulePeriodic(new PerfJobTask(context), interval, networkStatus)) {
                    JobScheduler.getInstance(context).cancel(100887);
                    JobScheduler.getInstance(context).schedulePeriodic(new PerfJobTask(context), interval, networkStatus);
                }
            }
        }
    }

    /**
     * The first caller loads the stored config through StatsConfig.load; later callers, and any
     * config set by init, get the cached object.
     */
    public synchronized StatsConfig getConfig() {
        if (config == null) {
            config = StatsConfig.load(context);
        }
        return config;
    }

    /**
     * Does nothing before a config exists or when all four values match. Example: event interval
     * 60 changed to 120 with event upload still on rebuilds the config and reruns
     * scheduleEventJob; turning event upload off cancels job 100886 whatever the interval.
     */
    public void updateConfig(boolean eventEnable, boolean perfEnable,
            long eventInterval, long perfInterval) {
        if (config != null) {
            if (eventEnable != config.isEventUploadEnabled() || perfEnable != config.isPerfUploadEnabled()
                || eventInterval != config.getEventUploadInterval() || perfInterval != config.getPerfUploadInterval()) {
                // Read before config is replaced, because the interval comparisons below need the
                // old values.
                long oldEventInterval = config.getEventUploadInterval();
                long oldPerfInterval = config.getPerfUploadInterval();
                // The key is fetched again from StatsUtils, while the encrypted flag is carried
                // over from the old config.
                config = new Builder().setKey(StatsUtils.getKey(context)).
                        setEncrypted(config.isEncrypted()).setEventUploadEnabled(eventEnable).setEventUploadInterval(eventInterval).
                        setPerfUploadEnabled(perfEnable).setPerfUploadInterval(perfInterval).build(context);
                if (!config.isEventUploadEnabled()) {
                    JobScheduler.getInstance(context).cancel(100886);
                } else if (oldEventInterval != config.getEventUploadInterval()) {
                    Logger.log(context.getPackageName() + "reset event job " + config.getEventUploadInterval());
                    scheduleEventJob();
                }
                if (!config.isPerfUploadEnabled()) {
                    JobScheduler.getInstance(context).cancel(100887);
                } else if (oldPerfInterval != config.getPerfUploadInterval()) {
                    Logger.log(context.getPackageName() + "reset perf job " + config.getPerfUploadInterval());
                    schedulePerfJob();
                }
            }
        }
    }

    public void init(StatsConfig config, EventReporter eventReporter, PerfReporter perfReporter) {
        // Setting the field directly means a later getConfig never loads from storage.
        this.config = config;
        this.eventReporter = eventReporter;
        this.perfReporter = perfReporter;
        this.eventReporter.setCache(eventCache);
        this.perfReporter.setCache(perfCache);
    }

    public void restartJobs() {
        // Goes through the shared instance, which is a different object if this one was built with
        // the constructor.
        getInstance(context).scheduleEventJob();
        getInstance(context).schedulePerfJob();
    }

    public void uploadEventsNow() {
        if (getConfig().isEventUploadEnabled()) {
            // Only the event reporter is set on this task.
            UploadAllTask uploadAllTask = new UploadAllTask();
            uploadAllTask.setContext(context);
            uploadAllTask.setEventReporter(eventReporter);
            executor.execute(uploadAllTask);
        }
    }

    public void uploadPerfNow() {
        if (getConfig().isPerfUploadEnabled()) {
            // Only the perf reporter is set on this task.
            UploadAllTask uploadAllTask = new UploadAllTask();
            uploadAllTask.setPerfReporter(perfReporter);
            uploadAllTask.setContext(context);
            executor.execute(uploadAllTask);
        }
    }
}
