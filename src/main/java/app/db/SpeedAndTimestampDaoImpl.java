package app.db;

import android.database.Cursor;

import b1.b0_2;
import b1.d0_2;
import b1.n_2;
import b1.q_2;
import b1.r_2;

import com.brarelin.cspeed.model.SpeedAndTimestamp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SpeedAndTimestampDaoImpl implements SpeedAndTimestampDao {
  public final b0_2 database;

  public final r_2<SpeedAndTimestamp> insertionAdapter;

  public final q_2<SpeedAndTimestamp> deletionAdapter;

  public SpeedAndTimestampDaoImpl(b0_2 database_) {
    this.database = database_;
    this.insertionAdapter = new r_2<SpeedAndTimestamp>(database_) {
      @Override
      public String c() {
        // An id of 0 is sent as NULL, so new rows get a generated key. The row keeps the
        // computation_id it was given.
        return "INSERT OR ABORT INTO `speeds_and_timestamps` (`speed`,`timestamp`,`computation_id`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void e(e1.e_2 statement, SpeedAndTimestamp entity) {
        statement.y(1, entity.getSpeed());
        statement.y(2, entity.getTimestamp());
        statement.K(3, entity.getComputationId());
        statement.K(4, entity.getId());
      }
    };
    this.deletionAdapter = new q_2<SpeedAndTimestamp>(database_) {
      @Override
      public String c() {
        return "DELETE FROM `speeds_and_timestamps` WHERE `id` = ?";
      }

      @Override
      public void e(e1.e_2 statement, SpeedAndTimestamp entity) {
        statement.K(1, entity.getId());
      }
    };
  }

  @Override
  public void insertAll(final List<SpeedAndTimestamp> speedsAndTimestamps) {
    this.database.b();
    this.database.a();
    this.database.i();
    try {
      final e1.e_2 _insertStatement = this.insertionAdapter.a();
      try {
        // One shared statement is bound and executed per row
        final Iterator<SpeedAndTimestamp> _iterator = speedsAndTimestamps.iterator();
        // A failing row throws out of the loop, so the rows after it are not written.
        while (_iterator.hasNext()) {
          this.insertionAdapter.e(_insertStatement, _iterator.next());
          _insertStatement.y0();
        }
      } finally {
        // Released on every path here, not only on failure as in the single insert.
        this.insertionAdapter.d(_insertStatement);
      }
      this.database.n();
    } finally {
      this.database.j();
    }
  }

  @Override
  public void delete(final SpeedAndTimestamp speedAndTimestamp) {
    this.database.b();
    this.database.a();
    this.database.i();
    try {
      this.deletionAdapter.f(speedAndTimestamp);
      this.database.n();
    } finally {
      this.database.j();
    }
  }

  @Override
  public List<SpeedAndTimestamp> getAll() {
    final String _sql = "SELECT * FROM speeds_and_timestamps";
    final d0_2 _statement = d0_2.e(_sql, 0);
    this.database.b();
    final Cursor _cursor = d1.c_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfSpeed = d1.b_2.a(_cursor, "speed");
      final int _cursorIndexOfTimestamp = d1.b_2.a(_cursor, "timestamp");
      final int _cursorIndexOfComputationId = d1.b_2.a(_cursor, "computation_id");
      final int _cursorIndexOfId = d1.b_2.a(_cursor, "id");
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
      _statement.i();
    }
  }

  @Override
  public ld.b_2<List<SpeedAndTimestamp>> observeByComputationId(final long computationId) {
    final String _sql = "SELECT * FROM speeds_and_timestamps WHERE computation_id=?";
    final d0_2 _statement = d0_2.e(_sql, 1);
    int _argIndex = 1;
    _statement.K(_argIndex, computationId);
    final b0_2 _database = this.database;
    final String[] _tableNames = new String[] {"speeds_and_timestamps"};
    final Callable<List<SpeedAndTimestamp>> _callable = new Callable<List<SpeedAndTimestamp>>() {
      @Override
      public void finalize() {
        _statement.i();
      }

      @Override
      public List<SpeedAndTimestamp> call() {
        // A fresh cursor is opened per run and closed in finally; the statement stays open.
        final Cursor _cursor = d1.c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfSpeed = d1.b_2.a(_cursor, "speed");
          final int _cursorIndexOfTimestamp = d1.b_2.a(_cursor, "timestamp");
          final int _cursorIndexOfComputationId = d1.b_2.a(_cursor, "computation_id");
          final int _cursorIndexOfId = d1.b_2.a(_cursor, "id");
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
    final n_2 _source = new n_2(false, _database, _tableNames, _callable, null);
    return new ld.e_2<>(_source);
  }
}
