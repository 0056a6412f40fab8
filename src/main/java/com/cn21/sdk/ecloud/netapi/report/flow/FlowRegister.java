/*
 * Counts raw upload and download bytes in one FlowBean and reports them once traffic goes quiet: a
 * timer checks every 20 seconds and commits when two checks in a row see the same nonzero totals.
 * Passing 20 MiB forces an immediate commit instead. A commit stamps network type, SIM operator
 * and login name, hands a copy to the InternalGlobalFlowMonitor singleton and zeroes the counts. A
 * timer-driven commit also stops the timer, and the next flow event starts it again.
 */
package com.cn21.sdk.ecloud.netapi.report.flow;

import com.cn21.sdk.android.util.NetWorkUtil;
import com.cn21.sdk.android.util.PhoneUtil;
import com.cn21.sdk.ecloud.netapi.SdkContext;
import com.cn21.sdk.ecloud.netapi.report.bean.FlowBean;

import java.util.Timer;
import java.util.TimerTask;

public class FlowRegister implements RawFlowMonitor {
    public String TAG = FlowRegister.class.getSimpleName();
    public static final int TIMER_INTERVAL = 20 * 1000; //默认20秒，连续两次流量统计不变，执行上传逻辑
    public static final long FLOW_THRESHOLD = 20 * 1024 * 1024; //流量阈值
    public final FlowBean flowBean = new FlowBean();
    public Timer timer = null;
    public FlowBean lastFlowBean = null;

    public FlowRegister(String tag) {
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
                // Pointing the snapshot at flowBean itself makes the equality test in
                // commitDataFlow pass, and the total is nonzero here, so this forces a commit.
                lastFlowBean = flowBean;
                commitDataFlow(false);
            }
        }

        startTimer();
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    commitDataFlow(true);
                }
            }, 0, TIMER_INTERVAL);
        }
    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void commitDataFlow(boolean isStopAfterCommited) {
        synchronized (flowBean) {
            if (lastFlowBean == null) {
                lastFlowBean = new FlowBean();
            }
            // Example: a check sees 1000 bytes down against a snapshot holding other values, so
            // the else branch records 1000. If the next check 20 seconds later still sees 1000
            // down and the same upload count, the bean is committed. Zero totals never commit.
            if (flowBean.downloadDataFlow == lastFlowBean.downloadDataFlow
                    && (flowBean.downloadDataFlow != 0 || flowBean.uploadDataFlow != 0)
                    && flowBean.uploadDataFlow == lastFlowBean.uploadDataFlow) {
                if (SdkContext.mContext != null) {
                    flowBean.networkAccessMode = NetWorkUtil.getConnNetworkType(SdkContext.mContext);
                    flowBean.telecomsOperator = PhoneUtil.getSimOperatorName(SdkContext.mContext);
                }
                if (SdkContext.mCurrentUserInfo != null) {
                    flowBean.userAccount = SdkContext.mCurrentUserInfo.loginName;
                }
                FlowBean newFlowBean = flowBean.copy();
                InternalGlobalFlowMonitor.getInstance().onOccurFlow(newFlowBean);
                flowBean.downloadDataFlow = 0;
                flowBean.uploadDataFlow = 0;
                lastFlowBean = null;
                // Threshold commits pass false, so the timer keeps running while traffic
                // continues.
                if (isStopAfterCommited) {
                    stopTimer();
                }
            } else {
                lastFlowBean = flowBean.copy();
            }
        }
    }
}
