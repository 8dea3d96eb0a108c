/*
 * Holds an int count, 0 until set, and a list of source type strings kept by reference, not
 * copied; setters chain.
 */
package com.alleno.dtrmyy_public.module.mdt.model;

import java.util.List;

public class PhotoParams {
    int count;
    List<String> sourceType;

    public int getCount() {
        return count;
    }

    public List<String> getSourceType() {
        return sourceType;
    }

    public PhotoParams setCount(int count) {
        this.count = count;
        return this;
    }

    public PhotoParams setSourceType(List<String> sourceType) {
        this.sourceType = sourceType;
        return this;
    }
}
