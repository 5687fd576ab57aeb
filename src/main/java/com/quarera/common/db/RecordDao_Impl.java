/*
 * Implements RecordDao on a RoomDatabase. One insertion adapter writes all six columns with INSERT
 * OR REPLACE. The constructor builds the five shared delete statements once, and execute reuses
 * them for each call. Most reads go through queryRecords, which takes a pooled RoomSQLiteQuery,
 * binds at most one string and maps rows through readRecords. observeAll hands a Callable to the
 * invalidation tracker instead, which re-runs it when records changes. Dates cross DateConverter2
 * as nullable Long in both directions.
 */
package com.quarera.common.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarera.common.db.converter.DateConverter2;
import com.quarera.common.db.model.Record;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of RecordDao, in the form Room's compiler writes it.
 */
public final class RecordDao_Impl implements RecordDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Record> __insertionAdapterOfRecord;
    /**
     * Shared by the insert binding and readRecords, so a date is written and read through the same
     * conversion.
     */
    private final DateConverter2 __dateConverter = new DateConverter2();
    private final SharedSQLiteStatement __preparedStmtOfDeleteByType;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByTripId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySessionId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public RecordDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Bind positions follow the column list in createQuery: 1 id, 2 body, 3 type, 4 date, 5
        // sessionId, 6 tripId. Reordering one requires reordering the other.
        this.__insertionAdapterOfRecord = new EntityInsertionAdapter<Record>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `records` (`id`,`body`,`type`,`date`,`sessionId`,`tripId`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Record value) {
                bindNullable(stmt, 1, value.getId());
                bindNullable(stmt, 2, value.getBody());
                bindNullable(stmt, 3, value.getType());
                // The converter may return null, which is bound as SQL NULL. Passing a null Long
                // to bindLong's primitive parameter would throw when unboxed.
                final Long _tmp = __dateConverter.toLong(value.getDate());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                bindNullable(stmt, 5, value.getSessionId());
                bindNullable(stmt, 6, value.getTripId());
            }
        };
        // Each SharedSQLiteStatement holds fixed SQL, so acquire and release in execute can reuse
        // one compiled statement across calls.
        this.__preparedStmtOfDeleteByType = statement(__db, "DELETE FROM records WHERE type = ?");
        this.__preparedStmtOfDeleteAll = statement(__db, "DELETE FROM records");
        this.__preparedStmtOfDeleteByTripId = statement(__db, "DELETE FROM records WHERE tripId = ?");
        this.__preparedStmtOfDeleteBySessionId = statement(__db, "DELETE FROM records WHERE sessionId = ?");
        this.__preparedStmtOfDeleteById = statement(__db, "DELETE FROM records WHERE id = ?");
    }

    private static SharedSQLiteStatement statement(RoomDatabase db, final String sql) {
        return new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return sql;
            }
        };
    }

    /**
     * Maps a null string to SQL NULL instead of handing null to bindString.
     */
    private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Column indexes are looked up by name once per cursor and throw if a column is missing. The
     * Record constructor takes id, body, date, sessionId, tripId and type in that order, which
     * differs from the column order.
     */
    private List<Record> readRecords(Cursor _cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
        final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
        final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            // The isNull check makes a NULL date reach the converter as null rather than as
            // whatever getLong returns.
            final Long _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate);
            _result.add(new Record(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfBody),
                    __dateConverter.toDate(_tmpDate), _cursor.getString(_cursorIndexOfSessionId),
                    _cursor.getString(_cursorIndexOfTripId), _cursor.getString(_cursorIndexOfType)));
        }
        return _result;
    }

    private List<Record> queryRecords(String _sql, String arg) {
        // A null arg means no placeholder is declared or bound. getLastMessage passes null because
        // its SQL has no '?'.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, arg == null ? 0 : 1);
        if (arg != null) {
            _statement.bindString(1, arg);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // The finally block closes the cursor and returns the query to the pool even if mapping
        // throws.
        try {
            return readRecords(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * A null arg leaves the statement unbound, which deleteAll relies on. If executeUpdateDelete
     * throws, setTransactionSuccessful is skipped, so endTransaction rolls back. The statement is
     * released either way for the next call.
     */
    private void execute(SharedSQLiteStatement statement, String arg) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = statement.acquire();
        if (arg != null) {
            _stmt.bindString(1, arg);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            statement.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Record>> observeAll() {
        final String _sql = "SELECT * FROM records ORDER BY date";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query is acquired once and kept, because the Callable re-runs it each time the
        // records table is invalidated while observed. The false argument marks the query as not
        // running inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"records"}, false, new Callable<List<Record>>() {
            @Override
            public List<Record> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return readRecords(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is released only when the Callable is finalized, since every
            // recomputation needs it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Record getLastMessage() {
        // LIMIT 1 leaves at most one element; an empty list means an empty table and returns null.
        final List<Record> _list = queryRecords("SELECT * FROM records ORDER BY date DESC LIMIT 1", null);
        return _list.isEmpty() ? null : _list.get(0);
    }

    @Override
    public Record getMessageById(String id) {
        // Returns the first matching row, or null when none matches.
        final List<Record> _list = queryRecords("SELECT * FROM records WHERE id = ?", id);
        return _list.isEmpty() ? null : _list.get(0);
    }

    @Override
    public List<Record> getRecordBySessionId(String sessionId) {
        return queryRecords("SELECT * FROM records WHERE sessionId = ? ORDER BY date", sessionId);
    }

    @Override
    public List<Record> getRecordByTripId(String tripId) {
        return queryRecords("SELECT * FROM records WHERE tripId = ? ORDER BY date", tripId);
    }

    @Override
    public int countById(String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM records WHERE id = ?", 1);
        _statement.bindString(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // COUNT always yields one row; the 0 fallback covers a cursor with no row.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(Record record) {
        __db.assertNotSuspendingTransaction();
        // Wrapping the insert in a transaction rolls it back if binding or execution throws.
        __db.beginTransaction();
        try {
            __insertionAdapterOfRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByType(String type) {
        execute(__preparedStmtOfDeleteByType, type);
    }

    @Override
    public void deleteAll() {
        // null because DELETE FROM records has no placeholder.
        execute(__preparedStmtOfDeleteAll, null);
    }

    @Override
    public void deleteByTripId(String tripId) {
        execute(__preparedStmtOfDeleteByTripId, tripId);
    }

    @Override
    public void deleteBySessionId(String sessionId) {
        execute(__preparedStmtOfDeleteBySessionId, sessionId);
    }

    @Override
    public void deleteById(String id) {
        execute(__preparedStmtOfDeleteById, id);
    }
}
