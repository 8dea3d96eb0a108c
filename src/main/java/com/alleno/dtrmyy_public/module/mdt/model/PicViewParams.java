/*
 * Holds a list of image strings and an int init, 0 until set; setImages keeps the caller's list
 * reference rather than copying it.
 */
package com.alleno.dtrmyy_public.module.mdt.model;

import java.util.List;

public class PicViewParams {
    List<String> images;
    int init;

    public List<String> getImages() {
        return images;
    }

    public int getInit() {
        return init;
    }

    public PicViewParams setImages(List<String> images) {
        this.images = images;
        return this;
    }

    public PicViewParams setInit(int init) {
        this.init = init;
        return this;
    }
}
