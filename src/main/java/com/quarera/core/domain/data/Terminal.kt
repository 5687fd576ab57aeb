/*
 * A named area outlined by a polygon of location points.
 */
package com.quarera.core.domain.data

data class Terminal(
        val name: String,
        val polygon: List<LocationPoint>
)
