package com.bilibili.boxing.model.entity;

import java.io.Serializable;

/**
 * Stand-in for Boxing's media item (not served): a file on the device.
 */
public class BaseMedia implements Serializable {
    private String path;

    public BaseMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
