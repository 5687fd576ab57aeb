/*
 * Suspends until `mutex` is free, runs `action`, and unlocks even when `action` throws.
 */
package app.pos.e285

import kotlinx.coroutines.sync.Mutex

internal suspend fun lockedAction(mutex: Mutex, action: () -> Unit) {
    mutex.lock()
    try {
        action()
    } finally {
        mutex.unlock()
    }
}
