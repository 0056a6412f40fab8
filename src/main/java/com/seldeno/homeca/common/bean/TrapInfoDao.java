package com.seldeno.homeca.common.bean;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public interface TrapInfoDao extends Dao<TrapInfo, Integer> {
    /**
     *
     * @param UserId  账号id
     * @param DevSn  设备序列号
     * @param offset  开始记录数
     * @param size  每页条目数
     */
    public List<TrapInfo> queryByDeviceAndLimit(String UserId, String DevSn, long offset, long size) throws SQLException;

    /**
     * Same paging as queryByDeviceAndLimit, but across every device of the account.
     */
    public List<TrapInfo> queryByUserAndLimit(String UserId, long offset, long size) throws SQLException;
}
