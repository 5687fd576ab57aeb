/*
 * Room database class behind QueueEventsDatabase, holding one table, queue_events, whose four
 * columns are all NOT NULL. It builds one QueueEventDao lazily and shares it, empties the table in
 * clearAllTables, and supplies the open helper whose delegate creates, drops, opens and validates
 * the schema at version 1. Room calls createOpenHelper and createInvalidationTracker during setup,
 * and the delegate runs when the file is created, opened or migrated. The CREATE statement and the
 * expected columns in onValidateSchema must describe the same table, or opening an existing file
 * reports a mismatch.
 */
package com.quarera.common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of QueueEventsDatabase, in the form Room's compiler writes it.
 */
public final class QueueEventsDatabase_Impl extends QueueEventsDatabase {
    /**
     * volatile makes the double-checked locking in eventDao publish a fully constructed DAO.
     */
    private volatile QueueEventDao _queueEventDao;

    @Override
    public QueueEventDao eventDao() {
        // Returns without locking once the DAO exists; the second null check under the lock keeps
        // racing threads from each building one.
        if (_queueEventDao != null) {
            return _queueEventDao;
        } else {
            synchronized(this) {
                if (_queueEventDao == null) {
                    _queueEventDao = new QueueEventDao_Impl(this);
                }
                return _queueEventDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction, so the table is emptied as one change.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `queue_events`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint follows the end of the transaction; VACUUM runs only when no
            // outer transaction is still open, as SQLite rejects it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // queue_events is the only table watched for change notifications; there are no shadow
        // tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "queue_events");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version in Delegate(1) must equal the @Database version; the two strings after the
        // delegate are the hashes Room checks against room_master_table when the file is opened.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL, matching the unchecked binds in QueueEventDao_Impl; id
                // alone forms the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `queue_events` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `body` TEXT NOT NULL, `created` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This stores the same hash that is passed first to RoomOpenHelper, so the check
                // on the next open succeeds.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f6c0e1d7b7a4c2f9b1e3d8a6c4b2a10')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `queue_events`");
                // mCallbacks is null when the builder added no callbacks, so each loop is guarded.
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
                // The connection is kept on the base class, the invalidation tracker is prepared
                // on it, and then the builder callbacks are notified, in that order.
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
                // Clears FTS sync triggers before a migration; queue_events is not an FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives name, SQL type, not-null flag, primary key position, default
                // and origin; here all four are not-null, and only id has key position 1.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
                _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
                final TableInfo _info = new TableInfo("queue_events", _columns, _foreignKeys, _indices);
                final TableInfo _existing = TableInfo.read(_db, "queue_events");
                // Any difference between the expected table and the one read from the file fails
                // validation, and the message carries both descriptions.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "queue_events(com.quarera.common.db.model.QueueEvent).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5f6c0e1d7b7a4c2f9b1e3d8a6c4b2a10", "9d3a7b2e4c1f6a8b0e5d2c7f3a9b4e61");
        // The open helper is built by the configuration's factory, using the database name and the
        // callback above.
        final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name).callback(_openCallback);
        return configuration.sqliteOpenHelperFactory.create(_builder.build());
    }
}
