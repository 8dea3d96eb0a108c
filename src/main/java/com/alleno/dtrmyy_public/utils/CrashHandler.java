package com.alleno.dtrmyy_public.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String crashDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "crash";
    private static CrashHandler instance = new CrashHandler();
    private static Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Keeps the previous default handler and installs this one for the whole process. A second
     * call would store this instance as the previous handler.
     */
    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Only prints the stack trace; defaultHandler is not called here.
        e.printStackTrace();
    }
}
