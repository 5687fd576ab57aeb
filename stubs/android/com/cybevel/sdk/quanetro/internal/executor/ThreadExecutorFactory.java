package com.cybevel.sdk.quanetro.internal.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vendor SDK's executor factory (not in the tree): one shared pool of background
 * threads for every use case.
 */
public final class ThreadExecutorFactory {

    private static ThreadExecutor instance;

    private ThreadExecutorFactory() {
    }

    public static synchronized ThreadExecutor getInstance() {
        if (instance == null) {
            final ExecutorService pool = Executors.newCachedThreadPool();
            instance = new ThreadExecutor() {
                @Override
                public void execute(Runnable command) {
                    pool.execute(command);
                }
            };
        }
        return instance;
    }
}
