/*
 * Room database class behind MessageDatabase, holding one table, records. It hands out a single
 * lazily built RecordDao, empties the table in clearAllTables, and supplies the open helper whose
 * delegate creates, drops, opens and validates the schema at version 1. Room calls
 * createOpenHelper and createInvalidationTracker while setting up the database, and the delegate
 * callbacks run when the SQLite file is created, opened or migrated. The CREATE statement and the
 * column list in onValidateSchema describe the same table, so a change to one must be matched in
 * the other, or opening a file that was already created reports a mismatch.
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
 * Room implementation of MessageDatabase, in the form Room's compiler writes it.
 */
public final class MessageDatabase_Impl extends MessageDatabase {
    /**
     * volatile lets the double-checked locking below publish a fully built DAO to other threads.
     */
    private volatile RecordDao _recordDao;

    @Override
    public RecordDao taskDao() {
        // The fast path skips the lock; the re-check inside synchronized makes sure only one
        // RecordDao_Impl is built when two threads race here.
        if (_recordDao != null) {
            return _recordDao;
        } else {
            synchronized(this) {
                if (_recordDao == null) {
                    _recordDao = new RecordDao_Impl(this);
                }
                return _recordDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `records`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the transaction ends so the write-ahead log is folded into
            // the main file; VACUUM is skipped while an outer transaction is still open, since
            // SQLite does not allow it inside one.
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
        // Only the records table is tracked, with no shadow tables or views, so observers of
        // records are told when it changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "records");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries the schema version, which must equal the version in @Database; the
        // two strings after the delegate are the identity and legacy hashes that Room compares
        // with the row in room_master_table on open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is the only primary key column and is NOT NULL; every other column accepts
                // null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `records` (`id` TEXT NOT NULL, `body` TEXT, `type` TEXT, `date` INTEGER, `sessionId` TEXT, `tripId` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here is the same string as the first hash passed to
                // RoomOpenHelper, so a later open finds them equal.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b8e1f0c6d2a4e7b9c5f1a3d8e6b2c40')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `records`");
                // mCallbacks holds the callbacks added on the database builder and is null when
                // none were added.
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
                // The open connection is stored on the base class first, then the invalidation
                // tracker is set up on it, and only then are the builder callbacks told.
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
                // Removes any FTS sync triggers before a migration; the only table here, records,
                // is a plain table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are name, SQL type, not-null flag, position in the primary key
                // (0 when not part of it), default value and origin; id is NOT NULL with key
                // position 1, and the other five are nullable with position 0.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(6);
                _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("tripId", new TableInfo.Column("tripId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
                final TableInfo _info = new TableInfo("records", _columns, _foreignKeys, _indices);
                final TableInfo _existing = TableInfo.read(_db, "records");
                // On a mismatch, the expected and found table descriptions both go into the
                // failure message, which Room raises as an error while opening.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "records(com.quarera.common.db.model.Record).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3b8e1f0c6d2a4e7b9c5f1a3d8e6b2c40", "7a2c9e4b1d6f3a8c0b5e2d7f4a1c9e63");
        // The platform open helper is configured with the database name and the callback above and
        // built by the factory held in the configuration.
        final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name).callback(_openCallback);
        return configuration.sqliteOpenHelperFactory.create(_builder.build());
    }
}
