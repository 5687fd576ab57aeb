/*
 * Room database implementation for the payment device store, holding one data table plus Room's
 * own identity table. createOpenHelper wires a RoomOpenHelper delegate that creates, drops,
 * validates and opens the schema and forwards lifecycle events to registered callbacks; the
 * configured factory then builds the helper. The DAO is created lazily and shared. Every raw SQL
 * call is routed through SQLiteInstrumentation when the handle is a platform SQLiteDatabase, and
 * otherwise goes straight to execSQL.
 */
package com.solralio.curb.payment.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@Instrumented
public final class PaymentDeviceDatabase_Impl extends PaymentDeviceDatabase {
    /**
     * Volatile so that a DAO published under the lock is seen fully built by threads that read it
     * without the lock.
     */
    private volatile PaymentDeviceDao _paymentDeviceDao;

    @Override
    public PaymentDeviceDao getPaymentDeviceDao() {
        // The fast path skips locking once the DAO exists; the second null check inside the lock
        // stops two threads from each creating one.
        if (this._paymentDeviceDao != null) {
            return this._paymentDeviceDao;
        } else {
            synchronized(this) {
                if(this._paymentDeviceDao == null) {
                    this._paymentDeviceDao = new PaymentDeviceDao_Impl(this);
                }

                return this._paymentDeviceDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Clearing is blocking work, so Room refuses to run it on the main thread.
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

        try {
            super.beginTransaction();
            // The DELETE is the same either way; the branch only decides whether the call passes
            // through the instrumentation wrapper, which needs the platform type.
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `PaymentDeviceData`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `PaymentDeviceData`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends: the FULL checkpoint writes logged pages into the
            // main file, then VACUUM shrinks it. VACUUM cannot run inside a transaction, so the
            // inTransaction check skips it when the caller still holds an outer transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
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
        // There are no shadow or view tables, so both maps are empty and only PaymentDeviceData is
        // watched for changes.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PaymentDeviceData");
    }

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // Schema version 4; the hash strings after the delegate are what RoomOpenHelper compares
        // against the hash stored in room_master_table when it opens an existing file.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Slot is the single-column INTEGER primary key; the type column is NOT NULL,
                    // while the terminal id column may hold NULL.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `PaymentDeviceData` (`payment_device_id` TEXT, `payment_device_type` TEXT NOT NULL, `payment_device_slot` INTEGER NOT NULL, PRIMARY KEY(`payment_device_slot`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `PaymentDeviceData` (`payment_device_id` TEXT, `payment_device_type` TEXT NOT NULL, `payment_device_slot` INTEGER NOT NULL, PRIMARY KEY(`payment_device_slot`))");
                }

                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }

                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Records the schema's identity hash so that a later open can detect a file
                    // built from a different schema.
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a414538c52e1747d0b381ad23cc9d365')");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a414538c52e1747d0b381ad23cc9d365')");
                }

            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Drops the table, then tells each registered callback that a destructive
                    // migration wiped the data.
                    _db.execSQL("DROP TABLE IF EXISTS `PaymentDeviceData`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `PaymentDeviceData`");
                }

                // Each callback loop is guarded because mCallbacks can be null.
                if (PaymentDeviceDatabase_Impl.this.mCallbacks != null) {
                    int _size = PaymentDeviceDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)PaymentDeviceDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }

            }

            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (PaymentDeviceDatabase_Impl.this.mCallbacks != null) {
                    int _size = PaymentDeviceDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)PaymentDeviceDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The handle is stored and the invalidation tracker initialised before user
                // callbacks run, so callbacks that query find the tracker ready.
                PaymentDeviceDatabase_Impl.this.mDatabase = _db;
                PaymentDeviceDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (PaymentDeviceDatabase_Impl.this.mCallbacks != null) {
                    int _size = PaymentDeviceDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)PaymentDeviceDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before migrations run.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsPaymentDeviceData = new HashMap<>(3);
                // Column arguments are name, SQL type, NOT NULL flag, primary key position (1 for
                // slot, 0 for the others), default value and creation source.
                _columnsPaymentDeviceData.put("payment_device_slot", new androidx.room.util.TableInfo.Column("payment_device_slot", "INTEGER", true, 1, null, 1));
                _columnsPaymentDeviceData.put("payment_device_id", new androidx.room.util.TableInfo.Column("payment_device_id", "TEXT", false, 0, null, 1));
                _columnsPaymentDeviceData.put("payment_device_type", new androidx.room.util.TableInfo.Column("payment_device_type", "TEXT", true, 0, null, 1));
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPaymentDeviceData = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesPaymentDeviceData = new HashSet<>(0);
                androidx.room.util.TableInfo _infoPaymentDeviceData = new androidx.room.util.TableInfo("PaymentDeviceData", _columnsPaymentDeviceData, _foreignKeysPaymentDeviceData, _indicesPaymentDeviceData);
                androidx.room.util.TableInfo _existingPaymentDeviceData = androidx.room.util.TableInfo.read(_db, "PaymentDeviceData");
                // The table read from disk must match this expected shape exactly in columns,
                // foreign keys and indices; any difference fails validation, and the message shows
                // both versions.
                if (!_infoPaymentDeviceData.equals(_existingPaymentDeviceData)) {
                    return new RoomOpenHelper.ValidationResult(false, "PaymentDeviceData(com.solralio.curb.payment.device.PaymentDeviceData).\n Expected:\n" + _infoPaymentDeviceData + "\n Found:\n" + _existingPaymentDeviceData);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "a414538c52e1747d0b381ad23cc9d365", "f98bc8037b56908343256b98ff8ba056");
        // Only the file name and open callback are set here; everything else comes from the
        // factory supplied in the Room configuration.
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqliteConfigBuilder.name(config.name);
        _sqliteConfigBuilder.callback(_openCallback);
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }
}
