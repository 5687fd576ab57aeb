package com.quarera.common.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.quarera.common.db.model.Record

/**
 * Keeps the ride messages shown in the message list.
 */
@Database(entities = [Record::class], version = 1)
abstract class MessageDatabase : RoomDatabase() {

    abstract fun taskDao(): RecordDao

    companion object {

        @Volatile
        private var instance: MessageDatabase? = null

        /**
         * Built once with the application context and shared after that.
         */
        fun getInstance(context: Context): MessageDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, MessageDatabase::class.java, "messages.db")
                    .build().also { instance = it }
            }
        }
    }
}
