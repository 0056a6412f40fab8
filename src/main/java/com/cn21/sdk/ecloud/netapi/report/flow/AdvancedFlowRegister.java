/*
 * Accumulates raw upload and download byte counts in one FlowBean and, when their sum exceeds 20
 * MiB or onFlowChunked is called, stamps the bean with network type, SIM operator and login name,
 * passes a copy to the InternalGlobalFlowMonitor singleton and zeroes the counts. The threshold
 * check and the commit both run under the FlowBean's monitor.
 */
package com.cn21.sdk.ecloud.netapi.report.flow;

import com.cn21.sdk.android.util.NetWorkUtil;
import com.cn21.sdk.android.util.PhoneUtil;
import com.cn21.sdk.ecloud.netapi.SdkContext;
import com.cn21.sdk.ecloud.netapi.report.bean.FlowBean;

public class AdvancedFlowRegister implements RawFlowMonitor {
    public String TAG = AdvancedFlowRegister.class.getSimpleName();
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; the check is strict, so a total of exactly this many
     * does not commit.
     */
    public static final long FLOW_THRESHOLD = 20 * 1024 * 1024; //流量阈值
    public final FlowBean flowBean = new FlowBean();

    public AdvancedFlowRegister(String tag) {
        TAG = tag;
    }

    @Override
    public void onOccurFlow(FlowBean flowBean) {
        //预留
    }

    @Override
    public void onOccurFlow(RawFlowType type, long size) {
        switch (type) {
            case UP:
                flowBean.commitUpFlow(size);
                break;
            case DOWN:
                flowBean.commitDownFlow(size);
                break;
        }
        synchronized (flowBean) {
            if (flowBean.downloadDataFlow + flowBean.uploadDataFlow > FLOW_THRESHOLD) {
                commitDataFlow();
            }
        }
    }

    public void onFlowChunked() {
        commitDataFlow();
    }

    private void commitDataFlow() {
        synchronized (flowBean) {
            // An empty bean is skipped, so calling onFlowChunked with nothing counted sends
            // nothing.
            if (flowBean.downloadDataFlow + flowBean.uploadDataFlow > 0) {
                if (SdkContext.mContext != null) {
                    flowBean.networkAccessMode = NetWorkUtil.getConnNetworkType(SdkContext.mContext);
                    flowBean.telecomsOperator = PhoneUtil.getSimOperatorName(SdkContext.mContext);
                }
                if (SdkContext.mCurrentUserInfo != null) {
                    flowBean.userAccount = SdkContext.mCurrentUserInfo.loginName;
                }
                // The copy is what gets handed on, since flowBean itself is zeroed and reused
                // right after.
                FlowBean newFlowBean = flowBean.copy();
                InternalGlobalFlowMonitor.getInstance().onOccurFlow(newFlowBean);
                flowBean.downloadDataFlow = 0;
                flowBean.uploadDataFlow = 0;
            }
        }
    }
}
