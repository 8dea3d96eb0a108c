/*
 * Mutable boolean holder; a new instance starts with flag false.
 */
package com.alleno.txutils.data.model;

/**
 * Event carrying an on/off state.
 */
public class ToggleState {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
