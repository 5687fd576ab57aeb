/*
 * Room DAO for the Request table. Each write method asserts it is not inside a suspending
 * transaction, opens a transaction, runs one prepared statement, and commits only if that
 * statement finished without throwing. The insertion, update and deletion adapters bind
 * RequestEntity fields to positional parameters, with created converted through DateConverter.
 * getAll reads rows back in creation order using the reverse conversion. Shared statements are
 * acquired per call and released in finally blocks so they can be reused.
 */
package com.quarera.network.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarera.network.database.RequestEntity;
import com.quarera.network.database.converter.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class RequestDao_Impl implements RequestDao {
  /**
   * The same database backs every adapter and shared statement, so their statements run inside the
   * transactions opened on it here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RequestEntity> __insertionAdapterOfRequestEntity;

  private final EntityDeletionOrUpdateAdapter<RequestEntity> __deletionAdapterOfRequestEntity;

  private final EntityDeletionOrUpdateAdapter<RequestEntity> __updateAdapterOfRequestEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public RequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRequestEntity = new EntityInsertionAdapter<RequestEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes save an upsert: saving an entity whose request_id already exists
        // replaces that whole row instead of failing.
        return "INSERT OR REPLACE INTO `Request` (`request_id`,`body`,`type`,`attempt`,`created`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RequestEntity value) {
        // A null field is bound as SQL NULL, which the NOT NULL columns then reject.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getBody() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getBody());
        }
        if (value.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getType());
        }
        statement.bindLong(4, value.getAttempt());
        // created is stored as a long column value; getAll turns it back into a Date with
        // fromTimestamp.
        statement.bindLong(5, DateConverter.dateToTimestamp(value.getCreated()));
      }
    };
    this.__deletionAdapterOfRequestEntity = new EntityDeletionOrUpdateAdapter<RequestEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on request_id alone; the entity's other fields are ignored.
        return "DELETE FROM `Request` WHERE `request_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RequestEntity value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRequestEntity = new EntityDeletionOrUpdateAdapter<RequestEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT rewrites every column of the row whose request_id matches; if no row
        // matches, nothing changes and nothing is inserted.
        return "UPDATE OR ABORT `Request` SET `request_id` = ?,`body` = ?,`type` = ?,`attempt` = ?,`created` = ? WHERE `request_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RequestEntity value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getBody() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getBody());
        }
        if (value.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getType());
        }
        statement.bindLong(4, value.getAttempt());
        statement.bindLong(5, DateConverter.dateToTimestamp(value.getCreated()));
        // Parameter 6 binds the same id as parameter 1, so an update can never move a row to
        // another key. Example: id a gives SET request_id = a ... WHERE request_id = a.
        if (value.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getId());
        }
      }
    };
    // SharedSQLiteStatement compiles its query once and hands the same statement out again after
    // release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Request";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Request WHERE request_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(final RequestEntity request) {
    // Room throws here when this blocking call is made from within a suspending transaction's
    // coroutine context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRequestEntity.insert(request);
      // If insert throws, this line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RequestEntity request) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded here, so updating an absent
      // id simply changes zero rows.
      __updateAdapterOfRequestEntity.handle(request);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RequestEntity request) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRequestEntity.handle(request);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so it returns for
    // reuse even if the delete throws.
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
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // A null id binds NULL, and request_id = NULL is never true in SQL, so nothing is deleted.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<RequestEntity> getAll() {
    // Oldest first: rows with created timestamps 100 and 50 come back as 50 then 100, whatever
    // order they were saved in.
    final String _sql = "SELECT * FROM Request ORDER BY created ASC";
    // The query takes zero bind arguments; the pooled query object is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a missing column throws instead of
      // reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attempt");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      // The list is pre-sized to the row count; an empty table yields an empty list, never null.
      final List<RequestEntity> _result = new ArrayList<RequestEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RequestEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final int _tmpAttempt;
        _tmpAttempt = _cursor.getInt(_cursorIndexOfAttempt);
        final Date _tmpCreated;
        _tmpCreated = DateConverter.fromTimestamp(_cursor.getLong(_cursorIndexOfCreated));
        _item = new RequestEntity(_tmpId,_tmpBody,_tmpType,_tmpAttempt,_tmpCreated);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even if a row conversion
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
