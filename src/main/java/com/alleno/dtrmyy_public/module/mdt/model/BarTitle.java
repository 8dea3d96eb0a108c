/*
 * Holds a title string for a bar, set through a chained setter.
 */
package com.alleno.dtrmyy_public.module.mdt.model;

public class BarTitle {
    String color;
    String title;

    public String getTitle() {
        return title;
    }

    public BarTitle setTitle(String title) {
        this.title = title;
        return this;
    }
}
