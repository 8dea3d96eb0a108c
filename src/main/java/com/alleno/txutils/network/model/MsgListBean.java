/*
 * Read-only holder for one message entry: its content, a creation time kept as a string, and a
 * router string.
 */
package com.alleno.txutils.network.model;

public class MsgListBean {
    private String content;
    private String create_time;
    private String router;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getRouter() {
        return router;
    }
}
