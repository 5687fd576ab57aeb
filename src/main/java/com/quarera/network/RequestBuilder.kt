package com.quarera.network

import com.quarera.network.database.RequestEntity

/**
 * Internal API for creating [Request] objects.
 */
interface RequestBuilder {
    /** Method must return equivalent [Request] object for passed [RequestEntity] */
    fun fromModel(model: RequestEntity): Request

    /** Method must return type of a request which built by this builder */
    fun getType(): String
}
