/*
 * Plain mutable holder for one roster day: a date label plus morning and afternoon entries. They
 * are set through the constructor or setters and read by the adapter through its getters.
 */
package com.alleno.dtrmyy_public.module.schedule.model;

public class Schedule {
    //每周第几天+日期
    private String date;
    //上午值班信息
    private String am;
    //下午值班信息
    private String pm;

    public Schedule(String date, String am, String pm) {
        this.date = date;
        this.am = am;
        this.pm = pm;
    }

    public String getAm() {
        return am;
    }

    public String getDate() {
        return date;
    }

    public String getPm() {
        return pm;
    }

    public void setAm(String am) {
        this.am = am;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }
}
