/*
 * Holds one public phone string, read and written directly.
 */
package com.alleno.dtrmyy_public.module.mdt.model;

/**
 * 打电话
 */

public class MakePhoneCallParams {
    public String phone;
}
