/*
 * Picks once, at class load, how tasks run: on Android with a nonzero SDK level they are posted to
 * the main thread's Looper, otherwise they go to a cached thread pool. Callers reach the chosen
 * instance through getInstance and hand work to execute.
 */
package com.alleno.txutils.network.executor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alleno.txutils.log.Logger;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static final TaskExecutor instance = createInstance();

    public static TaskExecutor getInstance() {
        Logger.log(instance.getClass().toString());
        return instance;
    }

    private static TaskExecutor createInstance() {
        try {
            // Probing for the class keeps the plain pool-based executor where Android classes
            // cannot be loaded.
            Class.forName("android.os.Build");
            if (Build.VERSION.SDK_INT != 0) {
                return new MainThreadExecutor();
            }
        } catch (ClassNotFoundException e) {
            return new TaskExecutor();
        }

        return new TaskExecutor();
    }

    public void execute(Runnable task) {
        getExecutor().execute(task);
    }

    public Executor getExecutor() {
        // A new cached pool is built on every call, so each execute uses its own pool.
        return Executors.newCachedThreadPool();
    }

    static class MainThreadExecutor extends TaskExecutor {

        @Override
        public Executor getExecutor() {
            return new HandlerExecutor();
        }

        static class HandlerExecutor implements Executor {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable runnable) {
                // Tasks run on the main thread, whichever thread calls execute.
                handler.post(runnable);
            }
        }
    }
}
