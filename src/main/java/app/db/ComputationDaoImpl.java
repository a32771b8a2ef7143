package app.db;

import android.database.Cursor;

import b1.b0_2;
import b1.d0_2;
import b1.q_2;
import b1.r_2;

import com.brarelin.cspeed.model.Computation;

import java.util.ArrayList;
import java.util.List;

/**
 * Column reads go by name, so the SELECT * queries do not depend on column order.
 */
@SuppressWarnings("unchecked")
public final class ComputationDaoImpl implements ComputationDao {
  public final b0_2 database;

  public final r_2<Computation> insertionAdapter;

  public final q_2<Computation> deletionAdapter;

  public ComputationDaoImpl(b0_2 database_) {
    this.database = database_;
    this.insertionAdapter = new r_2<Computation>(database_) {
      @Override
      public String c() {
        // An id of 0 is sent as NULL, so a new entity gets a key from the table rather than the
        // value 0. ABORT makes a constraint failure throw.
        return "INSERT OR ABORT INTO `computations` (`videoStringUri`,`speedUnit`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void e(e1.e_2 statement, Computation entity) {
        if (entity.getVideoStringUri() == null) {
          statement.d0(1);
        } else {
          statement.p(1, entity.getVideoStringUri());
        }
        // speedUnit is NOT NULL since the migration, so a null unit makes the insert fail instead
        // of taking the default.
        if (entity.getSpeedUnit() == null) {
          statement.d0(2);
        } else {
          statement.p(2, entity.getSpeedUnit());
        }
        statement.K(3, entity.getId());
      }
    };
    this.deletionAdapter = new q_2<Computation>(database_) {
      @Override
      public String c() {
        return "DELETE FROM `computations` WHERE `id` = ?";
      }

      @Override
      public void e(e1.e_2 statement, Computation entity) {
        statement.K(1, entity.getId());
      }
    };
  }

  @Override
  public long insert(final Computation computation) {
    // These three calls must run before the statement work, and j() in the finally must pair with
    // them on every path.
    this.database.b();
    this.database.a();
    this.database.i();
    long _result;
    try {
      final e1.e_2 _insertStatement = this.insertionAdapter.a();
      try {
        this.insertionAdapter.e(_insertStatement, computation);
        _result = _insertStatement.y0();
      } catch (Throwable e) {
        this.insertionAdapter.d(_insertStatement);
        throw e;
      }
      // Unlock the adapter's cached statement so it can be reused
      if (_insertStatement == this.insertionAdapter.c) {
        this.insertionAdapter.a.set(false);
      }
      // Reached only if the insert did not throw.
      this.database.n();
    } finally {
      this.database.j();
    }
    return _result;
  }

  @Override
  public void delete(final Computation computation) {
    this.database.b();
    this.database.a();
    this.database.i();
    try {
      this.deletionAdapter.f(computation);
      this.database.n();
    } finally {
      this.database.j();
    }
  }

  @Override
  public List<Computation> getAll() {
    final String _sql = "SELECT * FROM computations";
    final d0_2 _statement = d0_2.e(_sql, 0);
    this.database.b();
    // The cursor and statement are both closed in finally, including on exceptions.
    final Cursor _cursor = d1.c_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfVideoStringUri = d1.b_2.a(_cursor, "videoStringUri");
      final int _cursorIndexOfSpeedUnit = d1.b_2.a(_cursor, "speedUnit");
      final int _cursorIndexOfId = d1.b_2.a(_cursor, "id");
      // Sized from the row count; an empty table gives an empty list, never null.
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

        // The id is not a constructor argument, so it is set after construction.
        _item = new Computation(_tmpVideoStringUri, _tmpSpeedUnit);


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
  public Computation getById(final long id) {
    final String _sql = "SELECT * FROM computations WHERE id=?";
    final d0_2 _statement = d0_2.e(_sql, 1);
    int _argIndex = 1;
    _statement.K(_argIndex, id);
    this.database.b();
    final Cursor _cursor = d1.c_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfVideoStringUri = d1.b_2.a(_cursor, "videoStringUri");
      final int _cursorIndexOfSpeedUnit = d1.b_2.a(_cursor, "speedUnit");
      final int _cursorIndexOfId = d1.b_2.a(_cursor, "id");
      final Computation _result;
      // Only the first row is read; a missing id gives null.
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
      _statement.i();
    }
  }
}
