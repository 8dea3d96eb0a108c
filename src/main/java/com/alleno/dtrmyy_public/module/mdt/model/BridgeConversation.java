/*
 * Holds a conversation target id, title and int type; each setter returns this so calls chain.
 */
package com.alleno.dtrmyy_public.module.mdt.model;

public class BridgeConversation {
   String targetId;
    String title;
    int type;

    /**
     * getId and setId read and write the targetId field.
     */
    public String getId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public BridgeConversation setId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public BridgeConversation setTitle(String title) {
        this.title = title;
        return this;
    }

    public BridgeConversation setType(int type) {
        this.type = type;
        return this;
    }
}
