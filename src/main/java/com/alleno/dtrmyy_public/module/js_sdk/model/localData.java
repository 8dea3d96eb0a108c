/*
 * Mutable key/value pair. Both parts can be replaced after construction, and nothing here rejects
 * a null key or value.
 */
package com.alleno.dtrmyy_public.module.js_sdk.model;

/**
 * A key/value pair of a web page, kept in table LOCAL_DATA by localDataDao.
 */
public class localData {
    private String key;
    private String value;

    public localData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
