/*
 * Room DAO over the records table. Reads come back in ascending date order, except getLastMessage,
 * which takes only the newest row. observeAll returns a LiveData that re-runs its query when the
 * table changes. Deletes remove rows by type, trip, session, id, or all at once.
 */
package com.quarera.common.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quarera.common.db.model.Record

/**
 * The stored ride messages, oldest first by date.
 */
@Dao
interface RecordDao {

    @Query("SELECT * FROM records ORDER BY date")
    fun observeAll(): LiveData<List<Record>>

    /**
     * Sorting descending with LIMIT 1 yields the newest record, or null when the table is empty.
     */
    @Query("SELECT * FROM records ORDER BY date DESC LIMIT 1")
    fun getLastMessage(): Record?

    @Query("SELECT * FROM records WHERE id = :id")
    fun getMessageById(id: String): Record?

    @Query("SELECT * FROM records WHERE sessionId = :sessionId ORDER BY date")
    fun getRecordBySessionId(sessionId: String): List<Record>

    @Query("SELECT * FROM records WHERE tripId = :tripId ORDER BY date")
    fun getRecordByTripId(tripId: String): List<Record>

    /**
     * Returns 0 when no row has the id.
     */
    @Query("SELECT COUNT(*) FROM records WHERE id = :id")
    fun countById(id: String): Int

    /**
     * A record with an existing id replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: Record)

    /**
     * Removes every row whose type matches exactly.
     */
    @Query("DELETE FROM records WHERE type = :type")
    fun deleteByType(type: String)

    @Query("DELETE FROM records")
    fun deleteAll()

    @Query("DELETE FROM records WHERE tripId = :tripId")
    fun deleteByTripId(tripId: String)

    @Query("DELETE FROM records WHERE sessionId = :sessionId")
    fun deleteBySessionId(sessionId: String)

    @Query("DELETE FROM records WHERE id = :id")
    fun deleteById(id: String)
}
