/*
 * ORMLite entity for one check-in record. Being Serializable, it can also travel whole in an
 * Intent or Bundle. Every field keeps the text as received, with no parsing of the time or the
 * type codes.
 */
package com.seldeno.homeca.common.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One check-in record of a check-in (face) device: a row of the face server's push-record list,
 * a check-in push, and a local table row.
 */
@DatabaseTable(daoClass = TrapInfoDaoImpl.class)
public class TrapInfo implements Serializable {
    /**
     * Filled by ORMLite when the row is created. It stays null on a record built from a push until
     * that record is saved.
     */
    @DatabaseField(generatedId = true)
    public Integer id;
    @DatabaseField
    public String UserId;
    @DatabaseField
    public String DevSn;
    @DatabaseField
    public String UserName;
    @DatabaseField
    public String SignType;
    /**
     * Stored as text, so sorting on this column is by string. That matches time order only if
     * every value uses the same fixed-width format.
     */
    @DatabaseField
    public String TrapTime;
    @DatabaseField
    public String TrapType;

    /**
     * UserId has a setter but no getter; readers use the public field.
     */
    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getDevSn() {
        return DevSn;
    }

    public void setDevSn(String devSn) {
        DevSn = devSn;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSignType() {
        return SignType;
    }

    public void setSignType(String signType) {
        SignType = signType;
    }

    public String getTrapTime() {
        return TrapTime;
    }

    public void setTrapTime(String trapTime) {
        TrapTime = trapTime;
    }

    public String getTrapType() {
        return TrapType;
    }

    public void setTrapType(String trapType) {
        TrapType = trapType;
    }
}
