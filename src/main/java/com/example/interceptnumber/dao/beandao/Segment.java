/*
 * Database row in table segment for a number prefix, with its creation time and an on/off switch.
 */
package com.example.interceptnumber.dao.beandao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 号码段：以 phone 开头的号码，type 为 true 时拦截
 */
@DatabaseTable(tableName = "segment")
public class Segment {

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * The prefix as text; the prefix comparison is done outside this class.
     */
    @DatabaseField(columnName = "phone")
    private String phone;
    @DatabaseField(columnName = "creation")
    private String creation;
    //开关
    @DatabaseField(columnName = "type")
    private boolean type;

    public Segment() {
    }

    public Segment(String phone, String creation, boolean type) {
        this.phone = phone;
        this.creation = creation;
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * A false value keeps the row stored but switched off.
     */
    public boolean getType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
