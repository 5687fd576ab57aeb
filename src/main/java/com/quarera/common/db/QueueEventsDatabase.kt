package com.quarera.common.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.quarera.common.db.model.QueueEvent

/**
 * Keeps the stored tasks that are re-dispatched on the next start.
 */
@Database(entities = [QueueEvent::class], version = 1)
abstract class QueueEventsDatabase : RoomDatabase() {

    abstract fun eventDao(): QueueEventDao

    companion object {

        @Volatile
        private var instance: QueueEventsDatabase? = null

        /**
         * Built once with the application context and shared after that.
         */
        fun getInstance(context: Context): QueueEventsDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, QueueEventsDatabase::class.java, "queue_events.db")
                    .build().also { instance = it }
            }
        }
    }
}
