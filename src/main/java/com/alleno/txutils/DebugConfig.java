/*
 * Holds one public, non-final, process-wide flag that code can change at runtime.
 */
package com.alleno.txutils;

public class DebugConfig {
    /**
     * Turns on the hybrid page's debug console.
     */
    public static boolean DEBUG = false;
}
