/*
 * Room DAO for queue_events: reads all rows in creation order, inserts, and deletes.
 */
package com.quarera.common.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quarera.common.db.model.QueueEvent

@Dao
interface QueueEventDao {

    @Query("SELECT * FROM queue_events ORDER BY created")
    fun getAll(): List<QueueEvent>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(event: QueueEvent)

    @Query("DELETE FROM queue_events")
    fun deleteAll()

    /**
     * Returns the number of rows removed, 0 when the id is absent.
     */
    @Query("DELETE FROM queue_events WHERE id = :id")
    fun deleteById(id: String): Int
}
