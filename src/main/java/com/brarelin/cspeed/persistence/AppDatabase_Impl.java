package com.brarelin.cspeed.persistence;

import android.content.Context;

import app.db.AddSpeedUnitMigration;
import app.db.ComputationDao;
import app.db.ComputationDaoImpl;
import app.db.SpeedAndTimestampDao;
import app.db.SpeedAndTimestampDaoImpl;

import b1.b0_2;
import b1.c0_2;
import b1.o_2;
import b1.v_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Both DAO fields are volatile so the unlocked read in the getters sees a fully built
     * instance.
     */
    public volatile ComputationDao speedDao;

    public volatile SpeedAndTimestampDao computationDao;

    @Override
    public List<c1.b_2> e(
            Map<Class<? extends c1.a_2>, c1.a_2> autoMigrationSpecsMap) {
        // AddSpeedUnitMigration is the only migration supplied.
        return Arrays.asList(new c1.b_2[]{new AddSpeedUnitMigration()});
    }

    @Override
    public Set<Class<? extends c1.a_2>> f() {
        final HashSet<Class<? extends c1.a_2>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public e1.b_2 d(o_2 config) {
        final c0_2 _openCallback = new c0_2(config, new c0_2.a_2(2) {
            @Override
            public void a(e1.a_2 db) {
                // SQLite checks foreign keys on write, not at CREATE, so this table may reference
                // computations before computations exists.
                db.o("CREATE TABLE IF NOT EXISTS `speeds_and_timestamps` (`speed` REAL NOT NULL, `timestamp` REAL NOT NULL, `computation_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`computation_id`) REFERENCES `computations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.o("CREATE INDEX IF NOT EXISTS `index_speeds_and_timestamps_computation_id` ON `speeds_and_timestamps` (`computation_id`)");
                db.o("CREATE TABLE IF NOT EXISTS `computations` (`videoStringUri` TEXT NOT NULL, `speedUnit` TEXT NOT NULL DEFAULT 'km/h', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same string as the first one passed to c0_2 below, so change
                // both together.
                db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd336d4d34ab9283bf0953130cd816926')");
            }

            @Override
            public void b(e1.a_2 db) {
                // Both tables are dropped, so all stored rows are lost.
                db.o("DROP TABLE IF EXISTS `speeds_and_timestamps`");
                db.o("DROP TABLE IF EXISTS `computations`");
                List<b0_2.b_2> callbacks = AppDatabase_Impl.this.g;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        // This loop only null-checks each callback and calls nothing on it.
                        Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
                    }
                }
            }

            @Override
            public void c(e1.a_2 db) {
                List<b0_2.b_2> callbacks = AppDatabase_Impl.this.g;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
                    }
                }
            }

            @Override
            public void d(e1.a_2 db) {
                // The database is stored before the callbacks run so they can use it.
                AppDatabase_Impl.this.a = db;
                db.o("PRAGMA foreign_keys = ON");
                AppDatabase_Impl.this.k(db);
                List<b0_2.b_2> callbacks = AppDatabase_Impl.this.g;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.g.get(_i).a(db);
                    }
                }
            }

            @Override
            public void f(e1.a_2 db) {
                d1.c_2.a(db);
            }

            @Override
            public void e(e1.a_2 db) {
            }

            @Override
            public c0_2.b_2 g(e1.a_2 db) {
                // The expected schema must mirror the CREATE statements exactly, including the
                // quoted default "'km/h'". Any difference makes validation fail and report both
                // the expected and the found schema.
                final HashMap<String, d1.d_2.a_2> _columnsSpeedsAndTimestamps = new HashMap<String, d1.d_2.a_2>(4);
                _columnsSpeedsAndTimestamps.put("speed", new d1.d_2.a_2("speed", "REAL", true, 0, null, 1));
                _columnsSpeedsAndTimestamps.put("timestamp", new d1.d_2.a_2("timestamp", "REAL", true, 0, null, 1));
                _columnsSpeedsAndTimestamps.put("computation_id", new d1.d_2.a_2("computation_id", "INTEGER", true, 0, null, 1));
                _columnsSpeedsAndTimestamps.put("id", new d1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                final HashSet<d1.d_2.b_2> _foreignKeysSpeedsAndTimestamps = new HashSet<d1.d_2.b_2>(1);
                // "CASCADE", "NO ACTION" match ON DELETE CASCADE and ON UPDATE NO ACTION in the
                // CREATE statement.
                _foreignKeysSpeedsAndTimestamps.add(new d1.d_2.b_2("computations", "CASCADE", "NO ACTION", Arrays.asList("computation_id"), Arrays.asList("id")));
                final HashSet<d1.d_2.d_3> _indicesSpeedsAndTimestamps = new HashSet<d1.d_2.d_3>(1);
                _indicesSpeedsAndTimestamps.add(new d1.d_2.d_3("index_speeds_and_timestamps_computation_id", false, Arrays.asList("computation_id"), Arrays.asList("ASC")));
                final d1.d_2 _infoSpeedsAndTimestamps = new d1.d_2("speeds_and_timestamps", _columnsSpeedsAndTimestamps, _foreignKeysSpeedsAndTimestamps, _indicesSpeedsAndTimestamps);
                final d1.d_2 _existingSpeedsAndTimestamps = d1.d_2.a(db, "speeds_and_timestamps");
                // The first mismatching table returns at once, so computations is then left
                // unchecked.
                if (!_infoSpeedsAndTimestamps.equals(_existingSpeedsAndTimestamps)) {
                    return new c0_2.b_2(false, "speeds_and_timestamps(com.brarelin.cspeed.model.SpeedAndTimestamp).\n"
                            + " Expected:\n" + _infoSpeedsAndTimestamps + "\n"
                            + " Found:\n" + _existingSpeedsAndTimestamps);
                }
                final HashMap<String, d1.d_2.a_2> _columnsComputations = new HashMap<String, d1.d_2.a_2>(3);
                _columnsComputations.put("videoStringUri", new d1.d_2.a_2("videoStringUri", "TEXT", true, 0, null, 1));
                _columnsComputations.put("speedUnit", new d1.d_2.a_2("speedUnit", "TEXT", true, 0, "'km/h'", 1));
                _columnsComputations.put("id", new d1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                final HashSet<d1.d_2.b_2> _foreignKeysComputations = new HashSet<d1.d_2.b_2>(0);
                final HashSet<d1.d_2.d_3> _indicesComputations = new HashSet<d1.d_2.d_3>(0);
                final d1.d_2 _infoComputations = new d1.d_2("computations", _columnsComputations, _foreignKeysComputations, _indicesComputations);
                final d1.d_2 _existingComputations = d1.d_2.a(db, "computations");
                if (!_infoComputations.equals(_existingComputations)) {
                    return new c0_2.b_2(false, "computations(com.brarelin.cspeed.model.Computation).\n"
                            + " Expected:\n" + _infoComputations + "\n"
                            + " Found:\n" + _existingComputations);
                }
                return new c0_2.b_2(true, null);
            }
        }, "d336d4d34ab9283bf0953130cd816926", "89e04e6ff6e03da5a3711f725c02ff80");
        final Context _context = config.b;
        final String _name = config.c;
        // A null context throws here, after the callback has already been built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final e1.b_2.b_3 _sqliteConfig = new e1.b_2.b_3(_context, _name, _openCallback, false);
        final e1.b_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public v_2 c() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Both table names are listed, while the shadow-table and view maps stay empty.
        return new v_2(this, _shadowTablesMap, _viewTables, "speeds_and_timestamps","computations");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Neither DAO uses type converters.
        _typeConvertersMap.put(ComputationDao.class, Collections.emptyList());
        _typeConvertersMap.put(SpeedAndTimestampDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public ComputationDao getSpeedDao() {
        // This is double-checked locking: the fast path reads without the lock, and the check
        // repeats inside it so only one instance is ever created.
        if (speedDao != null) {
            return speedDao;
        } else {
            synchronized(this) {
                if(speedDao == null) {
                    speedDao = new ComputationDaoImpl(this);
                }
                return speedDao;
            }
        }
    }

    @Override
    public SpeedAndTimestampDao getComputationDao() {
        if (computationDao != null) {
            return computationDao;
        } else {
            synchronized(this) {
                if(computationDao == null) {
                    computationDao = new SpeedAndTimestampDaoImpl(this);
                }
                return computationDao;
            }
        }
    }
}
