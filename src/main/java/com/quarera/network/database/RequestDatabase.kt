/*
 * Defines a Room database of RequestEntity rows, with a single shared instance kept in the
 * companion object. getOrInit builds the on-disk database the first time it is needed and stores
 * it. getInstance only reads that stored instance, and initTest replaces it with an in-memory one.
 */
package com.quarera.network.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.quarera.network.database.converter.DateConverter
import com.quarera.network.database.dao.RequestDao

@Database(
    entities = [RequestEntity::class],
    version = RequestDatabase.VERSION,
    autoMigrations = [
    ]
)
@TypeConverters(DateConverter::class)
abstract class RequestDatabase : RoomDatabase() {

    abstract fun requestDao(): RequestDao

    companion object {

        const val VERSION = 3

        private var instance: RequestDatabase? = null

        /**
         * Throws IllegalStateException until getOrInit or initTest has stored an instance.
         */
        fun getInstance(): RequestDatabase {
            return instance ?: error(
                "Please initialize database by calling ${
                    RequestDatabase::class.java.name
                }#init(Context)"
            )
        }

        fun getOrInit(context: Context): RequestDatabase {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a database.
            return instance ?: synchronized(this) {
                instance ?: init(context).also { instance = it }
            }
        }

        /**
         * Returns a new database on each call without assigning instance. With no auto migrations,
         * a version change rebuilds the tables and drops the stored rows.
         */
        fun init(context: Context): RequestDatabase {
            return Room.databaseBuilder(context.applicationContext, RequestDatabase::class.java, "payment_requests.db")
                .fallbackToDestructiveMigration()
                .build()
        }

        fun initTest(context: Context) {
            instance = Room.inMemoryDatabaseBuilder(context.applicationContext, RequestDatabase::class.java)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
