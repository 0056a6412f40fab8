/*
 * Wraps an SSL socket so that every stream it returns counts its traffic into one
 * AdvancedFlowRegister created with the socket. Input streams report download flow and output
 * streams report upload flow to that same register. Closing the socket then tells the register
 * that the chunk has ended.
 */
package com.cn21.sdk.ecloud.netapi.util;

import com.cn21.sdk.android.network.socket.SSLSocketWrapper;
import com.cn21.sdk.android.util.DLog;
import com.cn21.sdk.ecloud.netapi.report.flow.AdvancedFlowRegister;
import com.cn21.sdk.ecloud.netapi.report.flow.RawFlowMonitor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.net.ssl.SSLSocket;

public class FlowAccumulatorSSLSocketWrapper extends SSLSocketWrapper {
    /**
     * Public, so it can be replaced or set to null, and the checks below allow for that.
     */
    public RawFlowMonitor mFlowRegister;

    public FlowAccumulatorSSLSocketWrapper(SSLSocket sslSocket) {
        super(sslSocket);
        mFlowRegister = new AdvancedFlowRegister("FlowAccumulatorSSLSocketWrapper");
    }

    @Override
    public InputStream getInputStream() throws IOException {
        InputStream in = super.getInputStream();
        // Each call builds a new counting stream, so two calls give two wrappers feeding the same
        // register.
        FlowAccumulatorInputStream fais = new FlowAccumulatorInputStream(in);
        if (mFlowRegister != null) {
            fais.addRawFlowMonitor(mFlowRegister);
        }
        return fais;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        OutputStream os = super.getOutputStream();
        FlowAccumulatorOutputStream faos = new FlowAccumulatorOutputStream(os);
        if (mFlowRegister != null) {
            faos.addRawFlowMonitor(mFlowRegister);
        }
        return faos;
    }

    @Override
    public synchronized void close() throws IOException {
        super.close();
        // Runs only after the socket has closed without throwing; the cast is guarded because the
        // field may no longer hold an AdvancedFlowRegister.
        if (mFlowRegister != null && mFlowRegister instanceof AdvancedFlowRegister) {
            ((AdvancedFlowRegister) mFlowRegister).onFlowChunked();
        }
        DLog.d("FlowAccumulatorSSLSocketWrapper", "close the socket");
    }
}
