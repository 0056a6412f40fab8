/*
 * Subclass that passes its constructor's context into the parent's context field in init_. The
 * stored root fragment is never read.
 */
package com.seldeno.homeca.common.module;

import android.content.Context;

public final class TimeOutHelper_
    extends TimeOutHelper
{
    private Context context_;
    private Object rootFragment_;

    public TimeOutHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    private void init_() {
        this.context = context_;
    }
}
