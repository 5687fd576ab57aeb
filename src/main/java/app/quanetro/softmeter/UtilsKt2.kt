/*
 * Runs a suspend block in a new coroutine while it holds the mutex, so blocks that share one mutex
 * run one at a time.
 */
package app.quanetro.softmeter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

fun launchSynchronized(scope: CoroutineScope, mutex: Mutex, block: suspend () -> Unit) {
    // Returns at once, before the block runs, and the launched Job is not returned.
    scope.launch {
        mutex.withLock {
            block()
        }
    }
}
