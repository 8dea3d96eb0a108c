/*
 * Holds begin, min and max dates plus an int mode for a time picker; mode is 0 until set and
 * setters return this.
 */
package com.alleno.dtrmyy_public.module.mdt.model;

public class TimePickerBean {
    /**
     * Dates stay unparsed strings here, so this class checks neither their format nor that minDate
     * comes before maxDate.
     */
    String beginDate;
    String maxDate;
    String minDate;
    int mode;

    public String getBeginDate() {
        return beginDate;
    }

    public String getMaxDate() {
        return maxDate;
    }

    public String getMinDate() {
        return minDate;
    }

    public int getMode() {
        return mode;
    }

    public TimePickerBean setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public TimePickerBean setMaxDate(String maxDate) {
        this.maxDate = maxDate;
        return this;
    }

    public TimePickerBean setMinDate(String minDate) {
        this.minDate = minDate;
        return this;
    }

    public TimePickerBean setMode(int mode) {
        this.mode = mode;
        return this;
    }
}
