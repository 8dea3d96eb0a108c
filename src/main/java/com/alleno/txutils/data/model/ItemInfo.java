/*
 * Four public mutable text fields, all null until they are assigned.
 */
package com.alleno.txutils.data.model;

/**
 * Event carrying up to four texts.
 */
public class ItemInfo {
    public String text1;
    public String text2;
    public String text3;
    public String text4;
}
