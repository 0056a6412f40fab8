/*
 * Provides a lazily created singleton that passes each committed FlowBean to an
 * InternalGlobalFlowManager and logs it, while raw byte events are only logged. The flow DAO is
 * built only if SdkContext.mContext is set when the singleton is first created; otherwise the
 * manager gets a null DAO for the life of the instance.
 */
package com.cn21.sdk.ecloud.netapi.report.flow;

import com.cn21.sdk.android.util.DLog;
import com.cn21.sdk.ecloud.netapi.SdkContext;
import com.cn21.sdk.ecloud.netapi.report.bean.FlowBean;
import com.cn21.sdk.ecloud.netapi.report.db.impl.FlowEventDaoImpl;

public class InternalGlobalFlowMonitor implements RawFlowMonitor {
    public String TAG = "GlobalFlowManager";
    public static InternalGlobalFlowMonitor instance;

    public final InternalGlobalFlowManager mFlowManager;

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized InternalGlobalFlowMonitor getInstance() {
        if (instance == null) {
            instance = new InternalGlobalFlowMonitor();
        }
        return instance;
    }

    public InternalGlobalFlowMonitor() {
        FlowEventDaoImpl flowEventDao = null;
        if (SdkContext.mContext != null) {
            flowEventDao = new FlowEventDaoImpl(SdkContext.mContext, "com_cn21_ecloud_report_internal.db");
        }
        mFlowManager = new InternalGlobalFlowManager(flowEventDao);
    }

    @Override
    public void onOccurFlow(RawFlowType type, long size) {
        DLog.d(TAG, "thread="+Thread.currentThread().getName()
                +" onOccurFlow(RawFlowType type, long size) size=" + size + " type=" + type);
    }

    @Override
    public void onOccurFlow(FlowBean flowBean) {
        mFlowManager.addFlowBean(flowBean);
        DLog.d(TAG, "thread="+Thread.currentThread().getName()
                +" onOccurFlow(FlowBean flowBean) " + flowBean.toString());
    }

}
