package com.quarera.network.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A stored request of the offline queue: its JSON [body] and the [type] whose registered
 * builder rebuilds it. Saving the same [id] again replaces the row.
 */
@Entity(tableName = "Request", indices = [Index(value = ["request_id"], unique = true)])
data class RequestEntity(
    @PrimaryKey
    @ColumnInfo(name = "request_id")
    val id: String,
    val body: String,
    val type: String,
    val attempt: Int = 0,
    val created: Date
)
