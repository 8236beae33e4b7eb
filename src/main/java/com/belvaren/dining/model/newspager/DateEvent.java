/*
 * Carries one date String as the event payload, written through its setter.
 */
package com.belvaren.dining.model.newspager;

/**
 * EventBus 事件：切换到某一天的报纸
 */
public class DateEvent {

    private String date;

    public void setDate(String date) {
        this.date = date;
    }
}
