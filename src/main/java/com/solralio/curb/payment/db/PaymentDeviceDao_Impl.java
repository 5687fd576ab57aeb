/*
 * Room DAO implementation that stores payment devices in one table keyed by slot. Writes go
 * through a pooled insertion adapter or shared delete statements, and each write runs in its own
 * transaction. Reads acquire a RoomSQLiteQuery, walk a cursor and rebuild PaymentDeviceData
 * objects, then close the cursor and release the query in a finally block. One
 * PaymentDeviceTypeMapper turns device types into stored id strings on the way in and back into
 * types on the way out, so both directions must agree for a round trip to return the same type.
 */
package com.solralio.curb.payment.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.solralio.curb.payment.device.PaymentDeviceData;
import com.solralio.curb.payment.device.PaymentDeviceType;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PaymentDeviceDao_Impl implements PaymentDeviceDao {
    private final RoomDatabase __db;
    private final androidx.room.EntityInsertionAdapter<PaymentDeviceData> __insertionAdapterOfPaymentDeviceData;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Shared by the insert binding and every read, so a type saved through toId is recovered
     * through findTypeById; changing either mapping breaks rows already on disk.
     */
    private final PaymentDeviceTypeMapper converter = new PaymentDeviceTypeMapper();

    public PaymentDeviceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPaymentDeviceData = new androidx.room.EntityInsertionAdapter<PaymentDeviceData>(__db) {
            @Override
            public String createQuery() {
                // REPLACE overwrites the row with the same slot.
                return "INSERT OR REPLACE INTO `PaymentDeviceData` (`payment_device_slot`,`payment_device_id`,`payment_device_type`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PaymentDeviceData value) {
                // Parameter order follows the column list in createQuery: slot at 1, terminal id
                // at 2, type id at 3.
                stmt.bindLong(1, value.getSlot());
                // A missing terminal id is stored as SQL NULL, which the nullable
                // payment_device_id column accepts.
                if (value.getTerminalId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTerminalId());
                }

                // The type is stored as the mapper's string id; the schema declares
                // payment_device_type NOT NULL, so a null id here makes the insert fail rather
                // than store a row without a type.
                String _tmp = converter.toId(value.getPaymentDeviceType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<PaymentDeviceData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PaymentDeviceData` WHERE `payment_device_slot` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PaymentDeviceData value) {
                stmt.bindLong(1, value.getSlot());
            }
        };
        // Compiled once and reused; deleteById binds the slot into its single placeholder.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM paymentdevicedata WHERE payment_device_slot=?";
                return _query;
            }
        };
        // Reused by clear; it takes no arguments and empties the whole table.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM paymentdevicedata";
                return _query;
            }
        };
    }

    @Override
    public List<PaymentDeviceData> getAll() {
        // No ORDER BY is given, so rows come back in whatever order SQLite returns them.
        final String _sql = "SELECT * FROM paymentdevicedata";
        // The second argument is the placeholder count, zero because this query binds nothing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room rejects this blocking call when a suspending transaction is active.
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name, so a missing column throws instead of reading the
            // wrong index.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "payment_device_slot");
            final int _cursorIndexOfTerminalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "payment_device_id");
            final int _cursorIndexOfPaymentDeviceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "payment_device_type");
            // Presized to the row count; an empty table yields an empty list, never null.
            final List<PaymentDeviceData> _result = new ArrayList<PaymentDeviceData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PaymentDeviceData _item;
                final String _tmpTerminalId = _cursor.getString(_cursorIndexOfTerminalId);
                final String _tmpPaymentDeviceType;
                _tmpPaymentDeviceType = _cursor.getString(_cursorIndexOfPaymentDeviceType);
                final PaymentDeviceType _tmpPaymentDeviceType_1 = converter.findTypeById(_tmpPaymentDeviceType);
                // The constructor takes only terminal id and type, so the slot is written
                // afterwards through setSlot.
                _item = new PaymentDeviceData(_tmpTerminalId,_tmpPaymentDeviceType_1);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setSlot(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to Room's pool even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteById(int id) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // The slot goes into the statement's only placeholder; a slot with no row deletes nothing
        // and raises no error.
        _stmt.bindLong(_argIndex, id);
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released only after the transaction ends, so the next deleteById can reuse the same
            // compiled statement.
            this.__preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public long insert(PaymentDeviceData paymentDeviceData) {
        this.__db.assertNotSuspendingTransaction();
        long _rowId;
        this.__db.beginTransaction();
        try {
            // Returns SQLite's rowid for the written row; because the slot is the table's INTEGER
            // primary key it serves as the rowid, so the result equals the stored slot. Example:
            // inserting slot 3 returns 3, and inserting slot 3 again replaces that row and still
            // returns 3.
            _rowId = this.__insertionAdapterOfPaymentDeviceData.insertAndReturnId(paymentDeviceData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return _rowId;
    }

    @Override
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every row in one statement and transaction; the count of deleted rows is
            // ignored.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<PaymentDeviceData> findByType(PaymentDeviceType<?> type) {
        // If the converter returns null, the WHERE clause compares with NULL and matches no row,
        // giving an empty list.
        final String _sql = "SELECT * FROM paymentdevicedata WHERE payment_device_type=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The type becomes the same id string that insert stores, so a match depends on the mapper
        // giving the same id both times.
        final String _tmp = converter.toId(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "payment_device_slot");
            final int _cursorIndexOfTerminalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "payment_device_id");
            final int _cursorIndexOfPaymentDeviceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "payment_device_type");
            final List<PaymentDeviceData> _result = new ArrayList<PaymentDeviceData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PaymentDeviceData _item;
                final String _tmpTerminalId;
                _tmpTerminalId = _cursor.getString(_cursorIndexOfTerminalId);
                final String _tmpPaymentDeviceType;
                _tmpPaymentDeviceType = _cursor.getString(_cursorIndexOfPaymentDeviceType);
                final PaymentDeviceType _tmpPaymentDeviceType_1 = converter.findTypeById(_tmpPaymentDeviceType);
                _item = new PaymentDeviceData(_tmpTerminalId,_tmpPaymentDeviceType_1);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setSlot(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PaymentDeviceData findById(int id) {
        // Slot is the primary key, so at most one row can match; LIMIT 1 only stops the scan
        // early.
        final String _sql = "SELECT * FROM paymentdevicedata WHERE payment_device_slot=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "payment_device_slot");
            final int _cursorIndexOfTerminalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "payment_device_id");
            final int _cursorIndexOfPaymentDeviceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "payment_device_type");
            final PaymentDeviceData _result;
            // With no matching slot the cursor is empty and the method returns null instead of
            // throwing.
            if(_cursor.moveToFirst()) {
                final String _tmpTerminalId;
                _tmpTerminalId = _cursor.getString(_cursorIndexOfTerminalId);
                final String _tmpPaymentDeviceType;
                _tmpPaymentDeviceType = _cursor.getString(_cursorIndexOfPaymentDeviceType);
                final PaymentDeviceType _tmpPaymentDeviceType_1 = converter.findTypeById(_tmpPaymentDeviceType);
                _result = new PaymentDeviceData(_tmpTerminalId,_tmpPaymentDeviceType_1);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setSlot(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
