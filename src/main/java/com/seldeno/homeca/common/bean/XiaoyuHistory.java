/*
 * ORMLite entity holding one row per dialled number with its time. The id is generated on insert,
 * so dialling the same number twice gives two rows.
 */
package com.seldeno.homeca.common.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A number dialled on the video-call dial pad, and when.
 */
@DatabaseTable(daoClass = XiaoyuHistoryDaoImpl.class)
public class XiaoyuHistory {
    @DatabaseField(generatedId = true)
    public Integer id;
    @DatabaseField
    public String number;
    @DatabaseField
    public Date date;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
