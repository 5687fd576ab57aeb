/*
 * Implements RequestDao on Room's adapters for the RequestEntity table. The constructor builds one
 * adapter per write, each with its SQL, and the shared bindEntity fills the six columns in the
 * same order for insert and update. Every write runs in its own transaction, and getByUserId reads
 * rows through a cursor into new entities. It must be given the RoomDatabase that holds the table.
 */
package com.quarera.persistence.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarera.persistence.db.entity.RequestEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RequestDaoImpl implements RequestDao {
  /**
   * All statements and transactions run against this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RequestEntity> __insertionAdapterOfRequestEntity;

  private final EntityDeletionOrUpdateAdapter<RequestEntity> __updateAdapterOfRequestEntity;

  private final EntityDeletionOrUpdateAdapter<RequestEntity> __deletionAdapterOfRequestEntity;

  public RequestDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Uses INSERT OR REPLACE, so inserting an entity whose id is already stored replaces that row,
    // as the interface promises.
    this.__insertionAdapterOfRequestEntity = new EntityInsertionAdapter<RequestEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RequestEntity` (`id`,`userId`,`body`,`sessionId`,`type`,`date`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RequestEntity value) {
        bindEntity(statement, value);
      }
    };
    this.__updateAdapterOfRequestEntity = new EntityDeletionOrUpdateAdapter<RequestEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 6 take the new values and placeholder 7 the id used to match the row.
        // For example, an entity with id "a" rewrites every column of the row whose id is "a" and
        // changes nothing if no such row exists. OR ABORT stops the statement on a constraint
        // conflict.
        return "UPDATE OR ABORT `RequestEntity` SET `id` = ?,`userId` = ?,`body` = ?,`sessionId` = ?,`type` = ?,`date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RequestEntity value) {
        bindEntity(statement, value);
        // The WHERE id is bound after the six SET values, so the same id both matches the row and
        // is written back to it.
        bindText(statement, 7, value.getId());
      }
    };
    this.__deletionAdapterOfRequestEntity = new EntityDeletionOrUpdateAdapter<RequestEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RequestEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RequestEntity value) {
        // Only the id is bound, so the entity's other fields play no part in the delete.
        bindText(statement, 1, value.getId());
      }
    };
  }

  /**
   * Turns a null Java string into SQL NULL instead of passing null to bindString.
   */
  private static void bindText(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  private static void bindEntity(SupportSQLiteStatement statement, RequestEntity value) {
    bindText(statement, 1, value.getId());
    bindText(statement, 2, value.getUserId());
    bindText(statement, 3, value.getBody());
    bindText(statement, 4, value.getSessionId());
    // Type is a primitive int, so it is never null and is bound directly as a long.
    statement.bindLong(5, value.getType());
    if (value.getDate() == null) {
      statement.bindNull(6);
    } else {
      // Stores the date as the long from getTime, and a null date as NULL.
      statement.bindLong(6, value.getDate().getTime());
    }
  }

  @Override
  public void insert(final RequestEntity entity) {
    // Throws if the call is made inside a suspending Room transaction, which this blocking code
    // cannot join.
    __db.assertNotSuspendingTransaction();
    // The try/finally pairs every begin with an end. If the insert throws before
    // setTransactionSuccessful, ending the transaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRequestEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RequestEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update for this one entity; the number of changed rows is not returned to the
      // caller.
      __updateAdapterOfRequestEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RequestEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRequestEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RequestEntity> getByUserId(final String userId) {
    // Results are oldest first by date. A null userId is bound as NULL, and since "userId = NULL"
    // matches no row in SQL, the result is then an empty list.
    final String _sql = "SELECT * FROM RequestEntity WHERE userId = ? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name before the loop; a missing column makes the
      // lookup throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // Pre-sized to the cursor's row count.
      final List<RequestEntity> _result = new ArrayList<RequestEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RequestEntity _item = new RequestEntity();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setBody(_cursor.getString(_cursorIndexOfBody));
        _item.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setDate(new Date(_cursor.getLong(_cursorIndexOfDate)));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the query back to Room's pool even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
