/*
 * Read-only holder for an update check. It pairs a numeric version with a display string, a
 * description, a client id and a url.
 */
package com.alleno.txutils.network.model;

public class TxUpdateResult {
    private int version_i;
    private String version;
    private String description;
    private String client_id;
    private String url;

    /**
     * Returns the field version_i under another name. It is an int like AppUtils.getVersionCode,
     * whereas version is a display string.
     */
    public int getVersionCode() {
        return version_i;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getUrl() {
        return url;
    }
}
