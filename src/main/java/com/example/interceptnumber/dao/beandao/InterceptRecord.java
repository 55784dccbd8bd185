/*
 * Database row in table intercept_record for one rejected call: the number, the time and the
 * reason text.
 */
package com.example.interceptnumber.dao.beandao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 拦截记录：号码、拦截时间和拦截原因
 */
@DatabaseTable(tableName = "intercept_record")
public class InterceptRecord {

    /**
     * The id is generated on insert and is only readable, never set, by this code.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "phone")
    private String phone;
    @DatabaseField(columnName = "creation")
    private String creation;
    //拦截原因
    @DatabaseField(columnName = "msg")
    private String msg;

    public InterceptRecord() {
    }

    public InterceptRecord(String phone, String creation, String msg) {
        this.phone = phone;
        this.creation = creation;
        this.msg = msg;
    }

    /**
     * The record screen's delete button passes this id to remove exactly one row.
     */
    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreation() {
        return creation;
    }

    public String getMsg() {
        return msg;
    }
}
