/*
 * Two-value enum that marks a direction as incoming or outgoing.
 */
package com.quarera.core.domain.data

enum class Direction {
    INCOMING,
    OUTGOING
}
