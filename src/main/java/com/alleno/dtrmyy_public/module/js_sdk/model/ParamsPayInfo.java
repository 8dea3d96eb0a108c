/*
 * Read-only holder of one payment value; nothing in it sets pay_data.
 */
package com.alleno.dtrmyy_public.module.js_sdk.model;

public class ParamsPayInfo {
    /**
     * The payment charge, as a JSON string.
     */
    private String pay_data;

    public String getPay_data() {
        return pay_data;
    }
}
