/*
 * Implements the speed-and-timestamp DAO on top of a RoomDatabase, in the same way as the
 * computation DAO. Adapters built in the constructor run batch inserts and deletes inside explicit
 * transactions. Reads map cursor rows by column name into SpeedAndTimestamp objects and set the id
 * after construction. observeByComputationId instead wraps its query in a Callable and passes it
 * to CoroutinesRoom.createFlow, so the bound query lives as long as that Callable. Writes must run
 * off the main thread and outside a suspending transaction.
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
import androidx.room.CoroutinesRoom;

import com.brarelin.cspeed.model.SpeedAndTimestamp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class SpeedAndTimestampDaoImpl implements SpeedAndTimestampDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<SpeedAndTimestamp> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<SpeedAndTimestamp> deletionAdapter;

  public SpeedAndTimestampDaoImpl(RoomDatabase database_) {
    this.database = database_;
    this.insertionAdapter = new EntityInsertionAdapter<SpeedAndTimestamp>(database_) {
      @Override
      public String createQuery() {
        // computation_id is taken from the entity and not checked here. nullif(?, 0) turns an id
        // of 0 into NULL, so a new sample does not store 0 as its id, while a duplicate nonzero id
        // aborts the statement.
        return "INSERT OR ABORT INTO `speeds_and_timestamps` (`speed`,`timestamp`,`computation_id`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SpeedAndTimestamp entity) {
        // Speed and timestamp are both bound as doubles, so a timestamp such as 1.5 keeps its
        // fraction.
        statement.bindDouble(1, entity.getSpeed());
        statement.bindDouble(2, entity.getTimestamp());
        statement.bindLong(3, entity.getComputationId());
        statement.bindLong(4, entity.getId());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SpeedAndTimestamp>(database_) {
      @Override
      public String createQuery() {
        return "DELETE FROM `speeds_and_timestamps` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SpeedAndTimestamp entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public void insertAll(final List<SpeedAndTimestamp> speedsAndTimestamps) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // One shared statement is bound and executed per row; a failing row throws, so the rows
      // after it are not written.
      this.insertionAdapter.insert(speedsAndTimestamps);
      // If any row threw, this line is skipped and endTransaction rolls back the rows already
      // written, so the batch is all or nothing. An empty list commits an empty transaction.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final SpeedAndTimestamp speedAndTimestamp) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // Deletes by id only; the returned row count is ignored.
      this.deletionAdapter.handle(speedAndTimestamp);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<SpeedAndTimestamp> getAll() {
    final String _sql = "SELECT * FROM speeds_and_timestamps";
    // Pooled query with no arguments, released in the finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfComputationId = CursorUtil.getColumnIndexOrThrow(_cursor, "computation_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Presized to the row count; a table with no rows gives an empty list.
      final List<SpeedAndTimestamp> _result = new ArrayList<SpeedAndTimestamp>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SpeedAndTimestamp _item;
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpTimestamp;
        _tmpTimestamp = _cursor.getDouble(_cursorIndexOfTimestamp);
        final long _tmpComputationId;
        _tmpComputationId = _cursor.getLong(_cursorIndexOfComputationId);
        // id is not a constructor argument, so it is copied in with setId after construction.
        _item = new SpeedAndTimestamp(_tmpSpeed, _tmpTimestamp, _tmpComputationId);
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
  public Flow<List<SpeedAndTimestamp>> observeByComputationId(final long computationId) {
    final String _sql = "SELECT * FROM speeds_and_timestamps WHERE computation_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, and every later run of the Callable reuses this binding.
    _statement.bindLong(_argIndex, computationId);
    final RoomDatabase _database = this.database;
    // Room watches only the tables listed here for changes, so changes to the computations table
    // alone do not trigger a new query.
    final String[] _tableNames = new String[] {"speeds_and_timestamps"};
    final Callable<List<SpeedAndTimestamp>> _callable = new Callable<List<SpeedAndTimestamp>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<SpeedAndTimestamp> call() {
        // Reuses the bound query on each run; the finally closes only the cursor and leaves the
        // statement open.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfComputationId = CursorUtil.getColumnIndexOrThrow(_cursor, "computation_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Each run builds a new list, so a list already emitted is not changed by later runs.
          final List<SpeedAndTimestamp> _result = new ArrayList<SpeedAndTimestamp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SpeedAndTimestamp _item;
            final double _tmpSpeed;
            _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
            final double _tmpTimestamp;
            _tmpTimestamp = _cursor.getDouble(_cursorIndexOfTimestamp);
            final long _tmpComputationId;
            _tmpComputationId = _cursor.getLong(_cursorIndexOfComputationId);
            _item = new SpeedAndTimestamp(_tmpSpeed, _tmpTimestamp, _tmpComputationId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    };
    // Re-runs the query whenever the observed table changes
    return CoroutinesRoom.createFlow(_database, false, _tableNames, _callable);
  }
}
