/*
 * Event object posted through EventBus: the first string names the event, and the other two carry
 * its data.
 */
package com.example.interceptnumber.custom;

/**
 * EventBus 事件：DataA 区分事件，DataB、DataC 带数据
 */
public class AnyEventType {

    private String mDataA;
    private String mDataB;
    private String mDataC;

    /**
     * This constructor leaves DataC null, so receivers of two-value events must not read it.
     */
    public AnyEventType(String dataA, String dataB) {
        mDataA = dataA;
        mDataB = dataB;
    }

    public AnyEventType(String dataA, String dataB, String dataC) {
        this(dataA, dataB);
        mDataC = dataC;
    }

    public String getDataA() {
        return mDataA;
    }

    public String getDataB() {
        return mDataB;
    }

    public String getDataC() {
        return mDataC;
    }
}
