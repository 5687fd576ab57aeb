/*
 * Generic listener with one callback for a loaded value and one for a cleared value.
 */
package com.solralio.curb.dim.listener

interface ValueListener<T> {
    fun onLoaded(value: T)
    fun onCleared(value: T)
}
