/*
 * Describes a menu entry by color, icon, title and type strings, each setter returning this so
 * calls chain.
 */
package com.alleno.dtrmyy_public.module.mdt.model;

public class OptionMenu {
    String color;
    String icon;
    String title;
    String type;


    public String getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * getText and setText read and write the title field, so text and title are one value.
     */
    public String getText() {
        return title;
    }

    public String getType() {
        return type;
    }

    public OptionMenu setColor(String color) {
        this.color = color;
        return this;
    }

    public OptionMenu setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public OptionMenu setText(String text) {
        this.title = text;
        return this;
    }

    public OptionMenu setType(String type) {
        this.type = type;
        return this;
    }
}
