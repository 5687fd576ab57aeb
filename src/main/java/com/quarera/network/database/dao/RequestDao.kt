/*
 * Room data access for the offline queue's Request table. None of the methods is suspend, so each
 * call blocks its thread.
 */
package com.quarera.network.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quarera.network.database.RequestEntity

@Dao
interface RequestDao {
    /**
     * With REPLACE, saving an entity whose request_id already exists replaces the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(request: RequestEntity)

    @Update
    fun update(request: RequestEntity)

    @Delete
    fun delete(request: RequestEntity)

    @Query("DELETE FROM Request")
    fun deleteAll()

    /**
     * Deletes by key alone, so unlike delete it needs no whole entity.
     */
    @Query("DELETE FROM Request WHERE request_id = :id")
    fun deleteById(id: String)

    /** Oldest first */
    @Query("SELECT * FROM Request ORDER BY created ASC")
    fun getAll(): List<RequestEntity>
}
