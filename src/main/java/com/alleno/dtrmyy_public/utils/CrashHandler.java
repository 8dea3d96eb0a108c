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
     * Keeps the previous default handler and installs this one for the whole process. Later calls
     * do nothing, so this instance never becomes its own previous handler.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Prints the stack trace, then hands the exception on to the previous handler, which ends
        // the process.
        e.printStackTrace();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
