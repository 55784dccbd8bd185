/*
 * Database row in table tagged_list pairing a number with its tag title.
 */
package com.example.interceptnumber.dao.beandao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 号码库 mobileNumber.db 中被标记的号码：号码和标记
 */
@DatabaseTable(tableName = "tagged_list")
public class TaggedList {

    /**
     * The id is generated on insert; the no-arg constructor lets ORMLite build rows from query
     * results.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "phone")
    private String phone;
    @DatabaseField(columnName = "title")
    private String title;

    public TaggedList() {
    }

    public TaggedList(String phone, String title) {
        this.phone = phone;
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }
}
