/*
 * Holds an error code and message, both nullable, and prints them in a readable form.
 */
package com.quarera.core.domain.data

class ErrorModel {
    var error: String? = null
    var message: String? = null

    override fun toString(): String {
        return "ErrorModel{" +
                "error='" + error + '\''.toString() +
                ", message='" + message + '\''.toString() +
                '}'.toString()
    }
}
