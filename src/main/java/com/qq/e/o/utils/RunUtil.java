package com.qq.e.o.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs work on a given thread.
 */
public class RunUtil {

    private static final RunUtil INSTANCE = new RunUtil();

    public static RunUtil get() {
        return INSTANCE;
    }

    /** Posts each runnable to the main looper, to run after the caller returns. */
    public Executor mainThread() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }
}
