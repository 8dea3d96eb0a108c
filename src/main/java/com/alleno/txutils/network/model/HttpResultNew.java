/*
 * Read-only holder for a server reply. The code and message describe the outcome, and data carries
 * the payload of type T. No setters exist.
 */
package com.alleno.txutils.network.model;

/**
 * The server's reply envelope: code 0 means success, message explains any other code.
 */
public class HttpResultNew<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
