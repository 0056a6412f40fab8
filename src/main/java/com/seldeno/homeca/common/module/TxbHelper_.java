/*
 * Subclass of TxbHelper that runs ReceiveMessage and sendBytes on the AndroidAnnotations
 * background executor, each as a task calling the parent version, so callers return at once. The
 * context reaches the parent twice: through the super constructor and again in init_.
 */
package com.seldeno.homeca.common.module;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

public final class TxbHelper_
    extends TxbHelper
{
    private Context context_;
    private Object rootFragment_;

    public TxbHelper_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    private void init_() {
        this.context = context_;
    }

    @Override
    void ReceiveMessage() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    TxbHelper_.super.ReceiveMessage();
                } catch (final Throwable e) {
                    // Nothing on the caller's side is left to catch the failure, so it goes to the
                    // default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void sendBytes(final byte devType, final byte devNum, final byte mode) {
        // With an empty serial name the tasks are not chained, so two quick sendBytes calls may
        // reach the parent in either order.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    TxbHelper_.super.sendBytes(devType, devNum, mode);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }
}
