package com.bilibili.boxing.model.config;

import java.io.Serializable;

/**
 * Stand-in for Boxing's picker settings (not served).
 */
public class BoxingConfig implements Serializable {
    private final Mode mode;
    private int mediaPlaceHolderRes;
    private int maxCount = 9;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public BoxingConfig withMediaPlaceHolderRes(int mediaPlaceHolderRes) {
        this.mediaPlaceHolderRes = mediaPlaceHolderRes;
        return this;
    }

    public BoxingConfig withMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public int getMediaPlaceHolderRes() {
        return mediaPlaceHolderRes;
    }

    public int getMaxCount() {
        return mode == Mode.MULTI_IMG ? maxCount : 1;
    }

    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }
}
