/*
 * Combines the flow, action and config DAO contracts and adds per-table retry counters, building a
 * report for an account, and deleting the data a report used or that has expired.
 */
package com.cn21.sdk.ecloud.netapi.report.db.dao;

import com.cn21.sdk.ecloud.netapi.report.bean.ActionReport;

public interface ReportDao extends FlowEventDao, ActionDao, ConfigDao {

    /**
     * 更新上报信息的重试次数
     */
    public boolean updateFlowRetryTimes(int id, int retryTimes);
    public boolean updateActionRetryTimes(int id, int retryTimes);
    public boolean updateConfigRetryTimes(int id, int retryTimes);

    /**
     * 从数据库中获取上报的信息
     */
    public ActionReport generateReport(String userAccount);

    /**
     * 删除上报信息对应的数据
     */
    public boolean deleteReportInfo(ActionReport actionReport);

    /**
     * 删除过期的上报数据
     */
    public boolean deleteExpiredReportInfo(String userAccount);
}
