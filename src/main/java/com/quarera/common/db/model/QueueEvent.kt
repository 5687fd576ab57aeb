/*
 * Room row for queue_events, keyed by id; created orders getAll results.
 */
package com.quarera.common.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "queue_events")
data class QueueEvent (
    @PrimaryKey
    val id: String,
    val type: Int,
    val body: String,
    val created: Long
)
