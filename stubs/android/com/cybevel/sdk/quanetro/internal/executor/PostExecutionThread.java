package com.cybevel.sdk.quanetro.internal.executor;

/**
 * Stand-in for the vendor SDK's post-execution thread (not in the tree): where use cases deliver
 * their callbacks.
 */
public interface PostExecutionThread {

    void post(Runnable runnable);
}
