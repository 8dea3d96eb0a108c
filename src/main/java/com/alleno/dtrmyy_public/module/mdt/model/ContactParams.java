/*
 * Wraps a list of selected user id strings; the setter keeps the caller's list reference and
 * returns this.
 */
package com.alleno.dtrmyy_public.module.mdt.model;

import java.util.List;

public class ContactParams {
    List<String> selectedUserIds;

    public List<String> getSelectedUserIds() {
        return selectedUserIds;
    }

    public ContactParams setSelectedUserIds(List<String> selectedUserIds) {
        this.selectedUserIds = selectedUserIds;
        return this;
    }
}
