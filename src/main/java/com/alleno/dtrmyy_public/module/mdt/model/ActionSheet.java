/*
 * Plain data holder for a choice sheet: a title, an int init and a list of options, each option
 * pairing display text with a separate value; setters return the same object so calls chain.
 */
package com.alleno.dtrmyy_public.module.mdt.model;

import java.util.List;

public class ActionSheet {
    /**
     * init is 0 until setInit is called.
     */
    int init;
    List<OptionValue> options;
    String title;
    public static class OptionValue {
        String text;
        String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public OptionValue setText(String text) {
            this.text = text;
            return this;
        }

        public OptionValue setValue(String value) {
            this.value = value;
            return this;
        }
    }
    public int getInit() {
        return init;
    }

    public List<OptionValue> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }
    public ActionSheet setInit(int init) {
        this.init = init;
        return this;
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show
     * through here.
     */
    public ActionSheet setOptions(List<OptionValue> options) {
        this.options = options;
        return this;
    }

    public ActionSheet setTitle(String title) {
        this.title = title;
        return this;
    }



}
