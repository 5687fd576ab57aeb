/*
 * Holds one RequestBuilder per type string in a single process-wide map. put rejects a type that
 * is already registered, and get and remove reject a missing type, each by throwing
 * IllegalStateException.
 */
package com.quarera.network

import java.util.LinkedHashMap

object DatabaseRequestBuilderRegistry {

    /**
     * A LinkedHashMap keeps entries in the order they were registered.
     */
    val registry: LinkedHashMap<String, RequestBuilder> = LinkedHashMap()

    fun canHandle(type: String) = registry[type] != null

    fun get(type: String) : RequestBuilder {
        return if(registry[type] == null) {
            throw IllegalStateException("Builder for type: $type not registered")
        } else registry[type]!!
    }

    fun put(type: String, builder: RequestBuilder) {
        if(registry[type] != null) {
            throw IllegalStateException("Builder for type: $type already registered")
        }
        registry[type] = builder
    }

    fun remove(type: String) {
        if(registry[type] == null) {
            throw IllegalStateException("Builder for type: $type not registered")
        }
        registry.remove(type)
    }

}
