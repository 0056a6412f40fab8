/*
 * Subclass of HomecaApplication that moves three of its methods onto the AndroidAnnotations
 * background executor. Each override queues a task that calls the parent's version, so the caller
 * returns at once and the work runs on another thread. onCreate only calls the parent. A Throwable
 * from a parent method goes to the default uncaught exception handler rather than staying inside
 * the executor.
 */
package com.ixtevan.sjkd.xk;

import com.seldeno.homeca.common.wlan.MediaFetchWrap;

import org.androidannotations.api.BackgroundExecutor;

public final class HomecaApplication_
    extends HomecaApplication
{

    /**
     * Returns the static instance field inherited from HomecaApplication, whatever value that
     * class has put in it.
     */
    public static HomecaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void uploadInfo() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    HomecaApplication_.super.uploadInfo();
                } catch (final Throwable e) {
                    // Hands the failure and the current thread to the default handler, so it is
                    // reported like an uncaught crash on that thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void precessBaiduTask() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    HomecaApplication_.super.precessBaiduTask();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void releaseMediaFetch(final MediaFetchWrap mediaFetch) {
        // The parameter is final so the anonymous task can capture it. The parent receives the
        // same reference later, on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    HomecaApplication_.super.releaseMediaFetch(mediaFetch);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }
}
