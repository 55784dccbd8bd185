/*
 * Database row for one local prefix in table area.
 */
package com.example.interceptnumber.dao.beandao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地区的号码前7位
 */
@DatabaseTable(tableName = "area")
public class Area {

    /**
     * The id is generated by the database on insert; the no-arg constructor lets ORMLite build
     * rows when querying.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "number")
    private String number;

    public Area() {
    }

    public Area(String number) {
        this.number = number;
    }
}
