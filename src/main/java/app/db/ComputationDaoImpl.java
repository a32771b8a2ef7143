/*
 * Implements the computation DAO on top of a RoomDatabase. Writes go through two statement
 * adapters built once in the constructor. Each write runs inside an explicit transaction, which
 * commits only if setTransactionSuccessful is reached before endTransaction. Reads take a pooled
 * RoomSQLiteQuery and map each cursor row into a Computation by column name. The id is set after
 * construction, because the constructor takes only the uri and the unit. Every read closes the
 * cursor and releases the query in a finally. Writes must run off the main thread and outside a
 * suspending transaction; reads check only the second rule.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brarelin.cspeed.model.Computation;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ComputationDaoImpl implements ComputationDao {
  /**
   * Shared with both adapters; every method goes through it for thread checks, transactions and
   * queries.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Computation> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<Computation> deletionAdapter;

  public ComputationDaoImpl(RoomDatabase database_) {
    this.database = database_;
    this.insertionAdapter = new EntityInsertionAdapter<Computation>(database_) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0, so an unsaved Computation does not store
        // 0 as its id. A nonzero id is written as given, and OR ABORT makes a clashing id throw
        // instead of replacing the row.
        return "INSERT OR ABORT INTO `computations` (`videoStringUri`,`speedUnit`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Computation entity) {
        // Parameter 1 is videoStringUri, 2 is speedUnit and 3 is id, matching the column order in
        // createQuery. A null string goes through bindNull, because bindString rejects null.
        if (entity.getVideoStringUri() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVideoStringUri());
        }
        if (entity.getSpeedUnit() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSpeedUnit());
        }
        statement.bindLong(3, entity.getId());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Computation>(database_) {
      @Override
      public String createQuery() {
        // Deletion matches on id only, so the entity's other fields are ignored; an id with no row
        // deletes nothing.
        return "DELETE FROM `computations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Computation entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public long insert(final Computation computation) {
    // These three calls must run before the statement work, and endTransaction() in the finally must pair with
    // them on every path.
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    long _result;
    try {
      // The adapter binds, executes and releases its shared statement.
      _result = this.insertionAdapter.insertAndReturnId(computation);
      // Reached only if the insert did not throw; otherwise endTransaction rolls the insert back
      // and the exception propagates.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    // The row id reported by the insert; the id field of the passed Computation is not updated
    // here.
    return _result;
  }

  @Override
  public void delete(final Computation computation) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // The affected-row count returned by handle is discarded, so deleting an absent row is
      // silent.
      this.deletionAdapter.handle(computation);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<Computation> getAll() {
    final String _sql = "SELECT * FROM computations";
    // Taken from Room's query pool with zero bind arguments and released in the finally so it can
    // be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // The cursor is not copied into memory and has no cancellation signal; it stays open until the
    // finally.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column throws before any row is read.
      final int _cursorIndexOfVideoStringUri = CursorUtil.getColumnIndexOrThrow(_cursor, "videoStringUri");
      final int _cursorIndexOfSpeedUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "speedUnit");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<Computation> _result = new ArrayList<Computation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Computation _item;
        final String _tmpVideoStringUri;
        if (_cursor.isNull(_cursorIndexOfVideoStringUri)) {
          _tmpVideoStringUri = null;
        } else {
          _tmpVideoStringUri = _cursor.getString(_cursorIndexOfVideoStringUri);
        }
        final String _tmpSpeedUnit;
        if (_cursor.isNull(_cursorIndexOfSpeedUnit)) {
          _tmpSpeedUnit = null;
        } else {
          _tmpSpeedUnit = _cursor.getString(_cursorIndexOfSpeedUnit);
        }

        // The constructor takes no id, so the id column is read and set right after.
        _item = new Computation(_tmpVideoStringUri, _tmpSpeedUnit);


        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Computation getById(final long id) {
    final String _sql = "SELECT * FROM computations WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfVideoStringUri = CursorUtil.getColumnIndexOrThrow(_cursor, "videoStringUri");
      final int _cursorIndexOfSpeedUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "speedUnit");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final Computation _result;
      // Only the first row is used; an id with no match gives null rather than an exception.
      if (_cursor.moveToFirst()) {
        final String _tmpVideoStringUri;
        if (_cursor.isNull(_cursorIndexOfVideoStringUri)) {
          _tmpVideoStringUri = null;
        } else {
          _tmpVideoStringUri = _cursor.getString(_cursorIndexOfVideoStringUri);
        }
        final String _tmpSpeedUnit;
        if (_cursor.isNull(_cursorIndexOfSpeedUnit)) {
          _tmpSpeedUnit = null;
        } else {
          _tmpSpeedUnit = _cursor.getString(_cursorIndexOfSpeedUnit);
        }

        _result = new Computation(_tmpVideoStringUri, _tmpSpeedUnit);


        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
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
