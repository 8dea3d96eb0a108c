/*
 * Static in-memory list of strings guarded by the class lock. Nothing here reads or removes
 * records, so the list lasts as long as the process.
 */
package com.alleno.txutils.db.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps debug records in memory: insert adds one, update replaces the latest.
 */
public class DbCache {
    private static final List<String> records = new ArrayList<>();

    public static synchronized void insert(String record) {
        records.add(record);
    }

    public static synchronized void update(String record) {
        // On an empty list update appends instead, so it never needs an existing record.
        if (records.isEmpty()) {
            records.add(record);
        } else {
            records.set(records.size() - 1, record);
        }
    }
}
