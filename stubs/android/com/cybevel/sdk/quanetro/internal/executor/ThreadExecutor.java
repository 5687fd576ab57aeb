package com.cybevel.sdk.quanetro.internal.executor;

import java.util.concurrent.Executor;

/**
 * Stand-in for the vendor SDK's background executor of use cases (com.cybevel.sdk.quanetro.internal,
 * not in the tree): runs use case work off the caller's thread.
 */
public interface ThreadExecutor extends Executor {
}
