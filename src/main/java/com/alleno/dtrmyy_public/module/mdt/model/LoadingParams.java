/*
 * Holds a message and a long duration for a loading display; duration is 0 until set, and setters
 * return this for chaining.
 */
package com.alleno.dtrmyy_public.module.mdt.model;

public class LoadingParams {
    String msg;
    long duration ;//显示时长

    public long getDuration() {
        return duration;
    }

    public String getMsg() {
        return msg;
    }

    public LoadingParams setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public LoadingParams setMsg(String msg) {
        this.msg = msg;
        return this;
    }

}
