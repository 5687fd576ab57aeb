/*
 * Room database implementation with one table, Request, keyed by request_id. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops and validates the schema at version 3. On
 * open, the delegate stores the database and starts invalidation tracking for Request. requestDao
 * lazily builds the single RequestDao_Impl that runs queries against this database. Each execSQL
 * call goes through SQLiteInstrumentation when the handle is a framework SQLiteDatabase, and runs
 * directly otherwise.
 */
package com.quarera.network.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quarera.network.database.dao.RequestDao;
import com.quarera.network.database.dao.RequestDao_Impl;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@Instrumented
public final class RequestDatabase_Impl extends RequestDatabase {

    /**
     * Volatile so that the unlocked first read in requestDao sees a fully constructed DAO
     * published by another thread.
     */
    private volatile RequestDao _requestDao;

    @Override
    public void clearAllTables() {
        // Room's check throws on the main thread unless main-thread queries were allowed, because
        // clearing does disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction, so either every row goes or, on an exception, none
            // do.
            super.beginTransaction();
            // Framework databases go through New Relic's SQL instrumentation
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `Request`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `Request`");
            }
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally, so the transaction is committed or rolled back even
            // when the delete throws.
            super.endTransaction();
            // A full WAL checkpoint moves committed changes into the main file before VACUUM. The
            // returned cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open; it shrinks the file by the space the delete freed.
            if (!_db.inTransaction()) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("VACUUM");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
                }
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so the tracker observes only the Request table
        // named last.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Request");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 passed to the delegate is the schema version that Room compares with the stored
        // one to decide whether migrations must run.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Casting to Object first lets instanceof compile, because SQLiteDatabase is a
                // final class that does not implement SupportSQLiteDatabase.
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // request_id is a TEXT primary key and all five columns are NOT NULL. created
                    // is an INTEGER because the DAO stores dates as longs through DateConverter.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `Request` (`request_id` TEXT NOT NULL, `body` TEXT NOT NULL, `type` TEXT NOT NULL, `attempt` INTEGER NOT NULL, `created` INTEGER NOT NULL, PRIMARY KEY(`request_id`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `Request` (`request_id` TEXT NOT NULL, `body` TEXT NOT NULL, `type` TEXT NOT NULL, `attempt` INTEGER NOT NULL, `created` INTEGER NOT NULL, PRIMARY KEY(`request_id`))");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // The unique index repeats the primary key's uniqueness but must stay, because
                    // onValidateSchema expects exactly this index.
                    _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Request_request_id` ON `Request` (`request_id`)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_Request_request_id` ON `Request` (`request_id`)");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Room's master table records which schema identity the file was built with.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // This identity string must equal the first one passed to RoomOpenHelper
                    // below, or Room rejects the database on open.
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '40770538a279388efc957da99b285721')");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '40770538a279388efc957da99b285721')");
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Only Request is dropped; room_master_table is left for the INSERT OR REPLACE
                    // in createAllTables to overwrite.
                    _db.execSQL("DROP TABLE IF EXISTS `Request`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `Request`");
                }
                // Registered callbacks learn of the destructive migration after the drop;
                // mCallbacks is null-checked because no callbacks may have been added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before tracker setup and before the callbacks, so both see the
                // open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected schema, compared against the live table. Column arguments are name,
                // type, NOT NULL flag, primary-key position and default: request_id has position
                // 1, and the others have 0, meaning not part of the key.
                final HashMap<String, TableInfo.Column> _columnsRequest = new HashMap<String, TableInfo.Column>(5);
                _columnsRequest.put("request_id", new TableInfo.Column("request_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequest.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequest.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequest.put("attempt", new TableInfo.Column("attempt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequest.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRequest = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRequest = new HashSet<TableInfo.Index>(1);
                _indicesRequest.add(new TableInfo.Index("index_Request_request_id", true, Arrays.asList("request_id")));
                final TableInfo _infoRequest = new TableInfo("Request", _columnsRequest, _foreignKeysRequest, _indicesRequest);
                // Reads the columns, foreign keys and indices actually present in the file's
                // Request table.
                final TableInfo _existingRequest = TableInfo.read(_db, "Request");
                // Any difference, such as a missing index or a nullable column, fails validation
                // with a message showing the expected and found schemas.
                if (!_infoRequest.equals(_existingRequest)) {
                    return new RoomOpenHelper.ValidationResult(false, "Request(com.quarera.network.database.RequestEntity).\n"
                            + " Expected:\n" + _infoRequest + "\n"
                            + " Found:\n" + _existingRequest);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "40770538a279388efc957da99b285721", "f26669266d599a95e65f492768a4c8e6");
        final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name).callback(_openCallback);
        // The configuration's factory opens the actual SQLite file and routes create, upgrade and
        // open events to the callback built above.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_builder.build());
        return _helper;
    }

    @Override
    public RequestDao requestDao() {
        // Fast path without locking once the DAO exists.
        if (_requestDao != null) {
            return _requestDao;
        } else {
            synchronized(this) {
                // Re-checked under the lock, so two threads racing past the first check still
                // create only one DAO.
                if(_requestDao == null) {
                    _requestDao = new RequestDao_Impl(this);
                }
                return _requestDao;
            }
        }
    }
}
