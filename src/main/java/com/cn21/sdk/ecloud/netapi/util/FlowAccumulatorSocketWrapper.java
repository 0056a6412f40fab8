/*
 * Counts plain-socket traffic the same way the SSL wrapper does: one AdvancedFlowRegister per
 * socket receives download flow from its input streams and upload flow from its output streams.
 * Closing the socket marks the end of a chunk on that register.
 */
package com.cn21.sdk.ecloud.netapi.util;

import com.cn21.sdk.android.network.socket.SocketWrapper;
import com.cn21.sdk.android.util.DLog;
import com.cn21.sdk.ecloud.netapi.report.flow.AdvancedFlowRegister;
import com.cn21.sdk.ecloud.netapi.report.flow.RawFlowMonitor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class FlowAccumulatorSocketWrapper extends SocketWrapper {

    /**
     * Public and replaceable, hence the null checks before it is attached to streams.
     */
    public RawFlowMonitor mFlowRegister;

    public FlowAccumulatorSocketWrapper(Socket socket) {
        super(socket);
        mFlowRegister = new AdvancedFlowRegister("FlowAccumulatorSocketWrapper");
    }

    @Override
    public InputStream getInputStream() throws IOException {
        InputStream in = super.getInputStream();
        // A new counting stream is made on every call, and each one reports to this one register.
        FlowAccumulatorInputStream fais = new FlowAccumulatorInputStream(in);
        if (mFlowRegister != null) {
            fais.addRawFlowMonitor(mFlowRegister);
        }
        return fais;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        OutputStream os = super.getOutputStream();
        // Each output wrapper reports its bytes as upload flow to the same register the input
        // wrappers use.
        FlowAccumulatorOutputStream faos = new FlowAccumulatorOutputStream(os);
        if (mFlowRegister != null) {
            faos.addRawFlowMonitor(mFlowRegister);
        }
        return faos;
    }

    @Override
    public synchronized void close() throws IOException {
        super.close();
        // If super.close throws, this step is skipped and the register is not notified.
        if (mFlowRegister != null && mFlowRegister instanceof AdvancedFlowRegister) {
            ((AdvancedFlowRegister) mFlowRegister).onFlowChunked();
        }
        DLog.d("FlowAccumulatorSocketWrapper", "close the socket local port:" + getLocalPort());
    }
}
