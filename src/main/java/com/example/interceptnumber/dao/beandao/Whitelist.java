/*
 * Database row in table whitelist that holds one allowed number and when it was added.
 */
package com.example.interceptnumber.dao.beandao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 白名单：号码和添加时间
 */
@DatabaseTable(tableName = "whitelist")
public class Whitelist {

    /**
     * The id is generated on insert; ORMLite needs the no-arg constructor to build rows from query
     * results.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "phone")
    private String phone;
    //添加时间，列表按它倒序
    @DatabaseField(columnName = "creation")
    private String creation;

    public Whitelist() {
    }

    public Whitelist(String phone, String creation) {
        this.phone = phone;
        this.creation = creation;
    }

    public String getPhone() {
        return phone;
    }
}
