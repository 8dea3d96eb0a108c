/*
 * Eager singleton that holds the application context and a Config. getContext returns null until
 * init has run. init keeps the application context rather than the one passed in, so passing an
 * activity does not keep that activity alive.
 */
package com.alleno.txutils;

import android.content.Context;

/**
 * Holds the application context and the library's settings; the app calls init once at start.
 */
public class TxManager {
    private static final TxManager instance = new TxManager();
    private final Config config = new Config();
    private Context context;

    public static TxManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Calling init again replaces the stored context.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        /**
         * Colour resource of the toolbar in the library's title pages.
         */
        public int getTitleBarColor() {
            return R.color.colorPrimary;
        }
    }
}
