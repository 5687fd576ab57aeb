package com.cybevel.sdk.quanetro.internal.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the vendor SDK's post-execution thread factory (not in the tree): use case callbacks
 * run on the main thread.
 */
public final class PostExecutionThreadFactory {

    private static PostExecutionThread instance;

    private PostExecutionThreadFactory() {
    }

    public static synchronized PostExecutionThread getInstance() {
        if (instance == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            instance = new PostExecutionThread() {
                @Override
                public void post(Runnable runnable) {
                    handler.post(runnable);
                }
            };
        }
        return instance;
    }
}
