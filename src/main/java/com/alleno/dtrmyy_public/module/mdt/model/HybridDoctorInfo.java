/*
 * Holds one username string, set through a chained setter.
 */
package com.alleno.dtrmyy_public.module.mdt.model;

public class HybridDoctorInfo {
    String username;

    public String getUsername() {
        return username;
    }

    public HybridDoctorInfo setUsername(String username) {
        this.username = username;
        return this;
    }
}
