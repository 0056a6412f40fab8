/*
 * Wraps an input stream and reports each byte read or skipped to every registered RawFlowMonitor
 * as download flow. Each call goes to the wrapped stream first, and monitors are told only when it
 * returns a non-negative count, so end of stream (-1) reports nothing. Monitors can be added or
 * removed at any time; with none added the stream acts as a plain filter.
 */
package com.cn21.sdk.ecloud.netapi.util;

import com.cn21.sdk.android.util.DLog;
import com.cn21.sdk.ecloud.netapi.report.flow.FlowRegister;
import com.cn21.sdk.ecloud.netapi.report.flow.RawFlowMonitor;
import com.cn21.sdk.ecloud.netapi.report.flow.RawFlowType;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * inputstream stat flow
 */
public final class FlowAccumulatorInputStream extends FilterInputStream {

    public String TAG = "FlowAccumulatorInputStream";
    /**
     * Used only by finalize, which stops its timer if a caller has set it; this class never
     * assigns it.
     */
    public FlowRegister DEFAULT_MONITOR = null;
    /**
     * Stays null until the first addRawFlowMonitor, which is why every read checks for null.
     * Duplicates are kept, so a monitor added twice hears each read twice.
     */
    public List<RawFlowMonitor> mRawFlowMonitors;

    public FlowAccumulatorInputStream(InputStream in) {
        super(in);
    }

    public void addRawFlowMonitor(RawFlowMonitor monitor) {
        if (mRawFlowMonitors == null) {
            mRawFlowMonitors = new ArrayList<>(3);
        }
        mRawFlowMonitors.add(monitor);
    }

    public void removeRawFlowMonitor(RawFlowMonitor monitor) {
        if (mRawFlowMonitors != null) {
            // Removes only the first matching entry, and does nothing if no monitor was ever
            // added.
            mRawFlowMonitors.remove(monitor);
        }
    }

    @Override
    public void close() throws IOException {
        super.close();
        DLog.d(TAG, "close the stream");
    }

    @Override
    public void finalize() throws Throwable {
        if (DEFAULT_MONITOR != null) {
            DEFAULT_MONITOR.stopTimer();
        }
        super.finalize();
    }

    @Override
    public int read() throws IOException {
        int result = super.read();
        // One byte counts as 1; -1 marks end of stream and is not reported.
        if (result >= 0) {
            if (mRawFlowMonitors != null) {
                for (RawFlowMonitor monitor : mRawFlowMonitors) {
                    monitor.onOccurFlow(RawFlowType.DOWN, 1);
                }
            }
        }
        return result;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Delegates so that counting happens in one place, the three-argument read.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int result = super.read(buffer, offset, count);
        // Monitors get the count actually read, not the count asked for: asking for 8192 and
        // getting 300 reports 300 to each monitor.
        if (result >= 0) {
            if (mRawFlowMonitors != null) {
                for (RawFlowMonitor monitor : mRawFlowMonitors) {
                    monitor.onOccurFlow(RawFlowType.DOWN, result);
                }
            }
        }
        return result;
    }

    @Override
    public long skip(long n) throws IOException {
        long result = super.skip(n);
        // Skipped bytes count as downloaded because they were consumed from the wrapped stream; a
        // skip of 0 still notifies with 0.
        if (result >= 0) {
            if (mRawFlowMonitors != null) {
                for (RawFlowMonitor monitor : mRawFlowMonitors) {
                    monitor.onOccurFlow(RawFlowType.DOWN, result);
                }
            }
        }
        return result;
    }
}
