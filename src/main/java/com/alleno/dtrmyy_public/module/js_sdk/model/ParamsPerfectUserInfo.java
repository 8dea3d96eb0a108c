/*
 * Read-only holder of a name and an id_card value, with no setters.
 */
package com.alleno.dtrmyy_public.module.js_sdk.model;

public class ParamsPerfectUserInfo {
    private String name;
    private String id_card;

    public String getName() {
        return name;
    }

    public String getId_card() {
        return id_card;
    }
}
