/*
 * Read-only holder of a single route_name value.
 */
package com.alleno.dtrmyy_public.module.js_sdk.model;

public class ParamsRouter {
    private String route_name;

    public String getRoute_name() {
        return route_name;
    }
}
