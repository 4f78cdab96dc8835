package com.zennovex.yongswipe.Util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One shared background thread; tasks run one after another in the order given. The thread is a
 * daemon, so it never keeps the process alive.
 */
public class BackgroundExecutor {
    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "BackgroundExecutor");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
