package com.quarera.network

import com.quarera.network.database.RequestEntity

/** Keeps requests that must reach the server in the offline queue and sends them again. */
interface RequestStoreController {
    suspend fun removeAll()

    suspend fun removeById(id: String)

    /** Sends every stored request again, oldest first */
    suspend fun resend()

    suspend fun saveRequest(entity: RequestEntity)
}
