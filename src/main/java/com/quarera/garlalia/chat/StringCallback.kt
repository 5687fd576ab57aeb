/*
 * Single-method callback that receives one String value.
 */
package com.quarera.garlalia.chat

interface StringCallback {
    fun accept(value: String)
}
