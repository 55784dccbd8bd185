/*
 * Database row in table label: a display title, a content value and an on/off switch.
 */
package com.example.interceptnumber.dao.beandao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 标签：title 为设置页显示的文字，content 与号码库中号码的标记相比，type 为 true 时拦截
 */
@DatabaseTable(tableName = "label")
public class LabelList {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "content")
    private String content;
    //开关
    @DatabaseField(columnName = "type")
    private boolean type;

    public LabelList() {
    }

    public LabelList(String title, String content, boolean type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The settings screen sets this through setType and then saves the whole row.
     */
    public boolean getType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
