/*
 * Room DAO for the queue_events table: it reads all rows in created order, inserts or replaces one
 * event, and deletes every row or one row by id. The insert adapter and the two delete statements
 * are built once in the constructor and reused. Each write runs in its own transaction on the
 * shared RoomDatabase. All calls block the caller, and each first asserts that it is not running
 * inside a suspending transaction.
 */
package com.quarera.common.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarera.common.db.model.QueueEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of QueueEventDao, in the form Room's compiler writes it.
 */
public final class QueueEventDao_Impl implements QueueEventDao {
    private final RoomDatabase __db;
    /**
     * Built once and reused by every insert; the delete statements below are shared in the same
     * way, each acquired before use and released after it.
     */
    private final EntityInsertionAdapter<QueueEvent> __insertionAdapterOfQueueEvent;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public QueueEventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfQueueEvent = new EntityInsertionAdapter<QueueEvent>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes inserting an event whose id already exists overwrite that row
                // instead of failing on the primary key.
                return "INSERT OR REPLACE INTO `queue_events` (`id`,`type`,`body`,`created`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QueueEvent value) {
                // Bind indexes 1 to 4 follow the column order of the INSERT; none of the four
                // columns is nullable in the table.
                stmt.bindString(1, value.getId());
                stmt.bindLong(2, value.getType());
                stmt.bindString(3, value.getBody());
                stmt.bindLong(4, value.getCreated());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM queue_events";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM queue_events WHERE id = ?";
            }
        };
    }

    @Override
    public List<QueueEvent> getAll() {
        // Rows come back oldest created first; the order among equal created values is left to
        // SQLite.
        final String _sql = "SELECT * FROM queue_events ORDER BY created";
        // The query takes no bound arguments, and it is released in the finally block so it can be
        // reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is read directly, without first copying it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name; a missing column throws before any row
            // is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            // The list is presized to the cursor's row count.
            final List<QueueEvent> _result = new ArrayList<QueueEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new QueueEvent(_cursor.getString(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfType),
                        _cursor.getString(_cursorIndexOfBody), _cursor.getLong(_cursorIndexOfCreated)));
            }
            return _result;
        } finally {
            // The cursor is closed and the query released on both the normal return and an
            // exception.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(QueueEvent event) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfQueueEvent.insert(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction begins and is handed back in the
        // finally block, so it can be reused.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int deleteById(String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindString(1, id);
        __db.beginTransaction();
        try {
            // The result is the number of rows deleted, 1 or 0, because id is the primary key of
            // queue_events.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }
}
