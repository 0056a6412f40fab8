package com.seldeno.homeca.common.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A device record kept in the local database for a camera.
 */
@DatabaseTable(daoClass = BroadLinkEntityDaoImpl.class)
public class BroadLinkEntity {
    /**
     * The database assigns id on insert, so leave it null for a new row.
     */
    @DatabaseField(generatedId = true)
    public Integer id;
    @DatabaseField
    public String camerain;
}
