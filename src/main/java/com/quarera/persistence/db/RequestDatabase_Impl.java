/*
 * Room implementation of RequestDatabase for a single table, RequestEntity, at schema version 3.
 * createOpenHelper wires a RoomOpenHelper whose delegate creates, drops and validates that table.
 * getRequestDao lazily builds one RequestDaoImpl shared by all callers. Each execSQL call goes
 * through an instrumentation wrapper when the database object is a platform SQLiteDatabase, and
 * straight to execSQL otherwise. clearAllTables empties the table in a transaction, then
 * checkpoints the write-ahead log and compacts the file.
 */
package com.quarera.persistence.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quarera.persistence.db.dao.RequestDao;
import com.quarera.persistence.db.dao.RequestDaoImpl;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;

@Instrumented
public class RequestDatabase_Impl extends RequestDatabase {
  /**
   * volatile so a DAO published by one thread is fully visible to threads that read it outside the
   * lock.
   */
  private volatile RequestDao requestDao;


  @Override
  public RequestDao getRequestDao() {
    // Fast path without locking; the null check is repeated inside the lock so two racing threads
    // create only one DAO.
    if (requestDao != null) {
      return requestDao;
    } else {
      synchronized(this) {
        if(requestDao == null) {
          requestDao = new RequestDaoImpl(this);
        }
        return requestDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside Room's transaction, so it either completes or rolls back.
      super.beginTransaction();
      // The cast through Object lets this type test compile although the declared types are
      // unrelated; a match goes through the instrumentation wrapper.
      if((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `RequestEntity`");
      } else {
        _db.execSQL("DELETE FROM `RequestEntity`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when the delete failed; a full checkpoint moves logged pages into the main file
      // before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped while an outer transaction
      // is still open.
      if (!_db.inTransaction()) {
        if((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        } else {
          _db.execSQL("VACUUM");
        }
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers of RequestEntity are notified when that table changes.
    return new InvalidationTracker(this, "RequestEntity");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version. On open, Room reads the stored hash and rejects a database whose
    // hash matches neither of the two strings passed after this delegate.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        if ((Object) _db instanceof SQLiteDatabase) {
          // The column types and nullability here must agree with the TableInfo built in
          // validateMigration, or a migrated database fails that check.
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `RequestEntity` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `body` TEXT, `sessionId` TEXT, `type` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `RequestEntity` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `body` TEXT, `sessionId` TEXT, `type` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // Stores the same identity hash that is passed to RoomOpenHelper, so later opens pass
          // the check.
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2b7920d6feab28248039f310623544ed\")");
        } else {
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2b7920d6feab28248039f310623544ed\")");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this before createAllTables on a destructive rebuild, as enabled in
        // RequestDatabase.init.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `RequestEntity`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `RequestEntity`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Passes first-time creation on to any callbacks registered on the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Recorded before the tracker and callbacks run, so they see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema as name, SQL type, NOT NULL flag and primary-key position: only id is
        // the key, at position 1, and body and sessionId may be null.
        final HashMap<String, TableInfo.Column> _columnsRequestEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsRequestEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsRequestEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
        _columnsRequestEntity.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsRequestEntity.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0));
        _columnsRequestEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsRequestEntity.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequestEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequestEntity = new TableInfo("RequestEntity", _columnsRequestEntity, _foreignKeysRequestEntity, _indicesRequestEntity);
        // Reads the live table. Any difference in columns, foreign keys or indices fails the
        // comparison, and the exception lists both forms.
        final TableInfo _existingRequestEntity = TableInfo.read(_db, "RequestEntity");
        if (!_infoRequestEntity.equals(_existingRequestEntity)) {
          throw new IllegalStateException("Migration didn't properly handle RequestEntity(com.quarera.persistence.db.entity.RequestEntity).\n"
                  + " Expected:\n" + _infoRequestEntity + "\n"
                  + " Found:\n" + _existingRequestEntity);
        }
      }
    }, "2b7920d6feab28248039f310623544ed", "d3ff1e04a24e345138ac8a8cc49b68e5");
    // The helper gets the configured file name and the Room callback, and the configured factory
    // opens the actual database.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfig.name(configuration.name);
    _sqliteConfig.callback(_openCallback);
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig.build());
  }
}
