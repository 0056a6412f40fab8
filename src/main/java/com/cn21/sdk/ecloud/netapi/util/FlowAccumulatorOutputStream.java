/*
 * Wraps an output stream and reports each byte written to every registered RawFlowMonitor as
 * upload flow. Each write goes to the wrapped stream first, and monitors are told only if it
 * returns without throwing, so a failed write is not counted. The array overloads bypass
 * FilterOutputStream's byte-by-byte path, so each call reports its length once.
 */
package com.cn21.sdk.ecloud.netapi.util;

import com.cn21.sdk.android.util.DLog;
import com.cn21.sdk.ecloud.netapi.report.flow.FlowRegister;
import com.cn21.sdk.ecloud.netapi.report.flow.RawFlowMonitor;
import com.cn21.sdk.ecloud.netapi.report.flow.RawFlowType;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * outputstream stat flow
 */
public final class FlowAccumulatorOutputStream extends FilterOutputStream {
    public String TAG = "FlowAccumulatorOutputStream";
    public FlowRegister DEFAULT_MONITOR = null;
    /**
     * Null until the first monitor is added; duplicates are kept, so a monitor added twice counts
     * each write twice.
     */
    public List<RawFlowMonitor> mRawFlowMonitors;

    public FlowAccumulatorOutputStream(OutputStream out) {
        super(out);
    }

    public void addRawFlowMonitor(RawFlowMonitor monitor) {
        if (mRawFlowMonitors == null) {
            mRawFlowMonitors = new ArrayList<>(3);
        }
        mRawFlowMonitors.add(monitor);
    }

    public void removeRawFlowMonitor(RawFlowMonitor monitor) {
        // Removes only the first matching entry, and does nothing before any add.
        if (mRawFlowMonitors != null) {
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
        // Stops the register's timer only if a caller assigned one.
        if (DEFAULT_MONITOR != null) {
            DEFAULT_MONITOR.stopTimer();
        }
        super.finalize();
    }

    @Override
    public void write(int oneByte) throws IOException {
        // One byte is reported once the wrapped write has succeeded.
        super.write(oneByte);
        if (mRawFlowMonitors != null) {
            for (RawFlowMonitor monitor : mRawFlowMonitors) {
                monitor.onOccurFlow(RawFlowType.UP, 1);
            }
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        // write to the wrapped stream directly so the bytes are not counted again by write(int)
        out.write(buffer);
        // Reports the whole array length, so a 2048-byte array reports 2048 to each monitor.
        if (buffer != null && buffer.length >= 0) {
            if (mRawFlowMonitors != null) {
                for (RawFlowMonitor monitor : mRawFlowMonitors) {
                    monitor.onOccurFlow(RawFlowType.UP, buffer.length);
                }
            }
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        // The inherited version would call write(int) for each byte and count every byte a second
        // time. Only count is reported, so writing 100 bytes from offset 50 of a 1024-byte array
        // reports 100.
        out.write(buffer, offset, count);
        if (count >= 0) {
            if (mRawFlowMonitors != null) {
                for (RawFlowMonitor monitor : mRawFlowMonitors) {
                    monitor.onOccurFlow(RawFlowType.UP, count);
                }
            }
        }
    }
}
