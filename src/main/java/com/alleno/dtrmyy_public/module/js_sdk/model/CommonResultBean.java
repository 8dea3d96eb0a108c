/*
 * Mutable code and message pair with setters only. The no-argument constructor leaves code at 0,
 * which already reads as success, and message at null.
 */
package com.alleno.dtrmyy_public.module.js_sdk.model;

/**
 * Result handed back to a web page: code 0 means success.
 */
public class CommonResultBean {
    private int code;
    private String message;

    public CommonResultBean() {
    }

    public CommonResultBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
