/*
 * ORMLite entity for one setting. The name is the primary key, so each name has a single row, and
 * ORMLite builds rows it reads through the empty constructor.
 */
package com.seldeno.homeca.common.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A named setting kept in the local database.
 */
@DatabaseTable(daoClass = ConfigEntityDaoImpl.class)
public class ConfigEntity {
    @DatabaseField(id = true)
    public String name;
    @DatabaseField
    public String value;

    public ConfigEntity() {
    }

    public ConfigEntity(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
