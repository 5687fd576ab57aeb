/*
 * Single-method callback that receives a geo action as a plain string.
 */
package com.quarera.core.domain.data

interface GeoActionListener {
    fun onGeoAction(action: String)
}
