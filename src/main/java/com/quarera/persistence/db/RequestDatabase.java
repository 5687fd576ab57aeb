/*
 * Holds one process-wide Room database for request records; init opens it and getInstance returns
 * it.
 */
package com.quarera.persistence.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.quarera.persistence.db.dao.RequestDao;

public abstract class RequestDatabase extends RoomDatabase {
  private static RequestDatabase instance;

  public static RequestDatabase getInstance() {
    // Throws until init has run, so init must be called before any access.
    if (instance == null) {
      throw new IllegalStateException("Please initialize database by calling " + RequestDatabase.class.getName() + "#init(Context)");
    }
    return instance;
  }

  public static void init(final Context context) {
    // Uses the application context rather than the caller's context; each call to init builds a
    // new instance and replaces the previous one.
    RoomDatabase.Builder<RequestDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), RequestDatabase.class, "fcm_notifications.db");
    // When no migration path exists, Room drops and recreates the tables, discarding stored rows.
    builder.fallbackToDestructiveMigration();
    instance = builder.build();
  }

  public abstract RequestDao getRequestDao();
}
