/*
 * Buffers committed FlowBeans in a pending list, writes them to the flow DAO on a two-minute
 * timer, and then starts the scheduled report timer. A new bean whose account and network mode
 * match the most recent list entry is added into that entry instead of being appended, until the
 * entry's combined traffic reaches 5 MiB. The timer cancels itself on a tick that finds the list
 * empty, and the next addFlowBean starts it again. The list's monitor guards the list, the timer
 * and the merge target.
 */
package com.cn21.sdk.ecloud.netapi.report.flow;

import com.cn21.sdk.ecloud.netapi.report.ScheduledInteralReportManager;
import com.cn21.sdk.ecloud.netapi.report.bean.FlowBean;
import com.cn21.sdk.ecloud.netapi.report.db.dao.FlowEventDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InternalGlobalFlowManager {
    public static final int TIMER_INTERVAL = 2 * 60 * 1000; //默认2分钟流量持久化一次
    public static final long FLOW_THRESHOLD = 5 * 1024 * 1024; //流量阈值

    public final List<FlowBean> mReceiveFlowBeans = new ArrayList<>();
    public Timer mTimer = null;
    public FlowEventDao mFlowPersistDao;

    public FlowBean lastReceiveFlow;

    public InternalGlobalFlowManager(FlowEventDao flowPersistDao) {
        mFlowPersistDao = flowPersistDao;
        lastReceiveFlow = null;
    }

    private void persistFlow() {
        List<FlowBean> flows = new ArrayList<>();

        synchronized (mReceiveFlowBeans) {
            if (mReceiveFlowBeans.size() > 0) {
                flows.addAll(mReceiveFlowBeans);
                mReceiveFlowBeans.clear();
                // The merge target has left the pending list, so traffic merged into it later
                // would never be stored.
                lastReceiveFlow = null;
            } else{
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
            }
        }

        // The write runs outside the lock, so addFlowBean callers are not held up by it. With a
        // null DAO the drained beans are simply discarded.
        if (mFlowPersistDao != null && flows.size() > 0) {
            mFlowPersistDao.addFlowEvents(flows);
            ScheduledInteralReportManager.getInstance().startTimer();
        }
    }


    public void addFlowBean(FlowBean newFlowBean) {

        synchronized (mReceiveFlowBeans) {
            if (newFlowBean == null) {
                return;
            }

            if (mTimer == null) {
                mTimer = new Timer("flow_persistence");
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        persistFlow();
                    }
                }, 0, TIMER_INTERVAL);
            }

            if (lastReceiveFlow == null) {
                lastReceiveFlow = new FlowBean();
            }

            if (newFlowBean.userAccount != null && newFlowBean.userAccount.equals(lastReceiveFlow.userAccount) &&
                    newFlowBean.networkAccessMode != null && newFlowBean.networkAccessMode.equals(lastReceiveFlow.networkAccessMode)
                    ) {
                lastReceiveFlow.downloadDataFlow += newFlowBean.downloadDataFlow;
                lastReceiveFlow.uploadDataFlow += newFlowBean.uploadDataFlow;
                lastReceiveFlow.downloadFileCount += newFlowBean.downloadFileCount;
                lastReceiveFlow.uploadFileCount += newFlowBean.uploadFileCount;
                // Example: an entry at 3 MiB that merges another 3 MiB reaches 6 MiB, which is at
                // least 5,242,880 bytes, so the target is cleared and the next bean starts a new
                // entry.
                if (lastReceiveFlow.downloadDataFlow + lastReceiveFlow.uploadDataFlow >= FLOW_THRESHOLD) {
                    lastReceiveFlow = null;
                }
            } else {
                lastReceiveFlow = newFlowBean;
                mReceiveFlowBeans.add(newFlowBean);
            }
        }
    }
}
