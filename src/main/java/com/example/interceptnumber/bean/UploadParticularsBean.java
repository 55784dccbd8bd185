/*
 * One question-and-answer entry whose type text controls whether the answer is shown expanded.
 */
package com.example.interceptnumber.bean;

/**
 * 常见问题的一条：title 问题，name 解答，type "1" 展开，其他值收起
 */
public class UploadParticularsBean {

    private String title;
    private String name;
    private String type;

    public UploadParticularsBean(String title, String name, String type) {
        this.title = title;
        this.name = name;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Type is the only field with a setter, so toggling an entry changes only this value; title
     * and answer stay fixed.
     */
    public void setType(String type) {
        this.type = type;
    }
}
