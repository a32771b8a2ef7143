/*
 * Room's concrete database at schema version 2 with two tables, computations and
 * speeds_and_timestamps. Rows in speeds_and_timestamps point to a computation through
 * computation_id and are deleted when it is deleted. createOpenHelper builds a RoomOpenHelper
 * whose delegate creates, drops, validates and opens the schema. onOpen turns on foreign keys and
 * starts the invalidation tracker over the same two tables. clearAllTables empties both tables in
 * one transaction, and each DAO getter lazily creates one shared instance under this object's
 * lock.
 */
package com.brarelin.cspeed.persistence;

import android.content.Context;

import app.db.AddSpeedUnitMigration;
import app.db.ComputationDao;
import app.db.ComputationDaoImpl;
import app.db.SpeedAndTimestampDao;
import app.db.SpeedAndTimestampDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
     * Volatile so the unlocked first check in getComputationDao sees an instance only once another
     * thread has fully built it; it is null until the first call.
     */
    public volatile ComputationDao computationDao;

    /**
     * Same lazy, volatile pattern, filled by getSpeedAndTimestampDao.
     */
    public volatile SpeedAndTimestampDao speedAndTimestampDao;

    /**
     * The spec map is not read; the single auto-migration is built directly, which matches
     * getRequiredAutoMigrationSpecs asking for no spec classes.
     */
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList(new Migration[]{new AddSpeedUnitMigration()});
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set, so Room needs no AutoMigrationSpec instances in the configuration.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 2 given to the delegate is the schema version; the two strings after the delegate
        // are the identity hash and the legacy hash, which Room checks against room_master_table
        // on open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `speeds_and_timestamps` (`speed` REAL NOT NULL, `timestamp` REAL NOT NULL, `computation_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`computation_id`) REFERENCES `computations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_speeds_and_timestamps_computation_id` ON `speeds_and_timestamps` (`computation_id`)");
                // The 'km/h' default must stay textually equal to the speedUnit default expected
                // in onValidateSchema, or validation fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `computations` (`videoStringUri` TEXT NOT NULL, `speedUnit` TEXT NOT NULL DEFAULT 'km/h', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same string as the first one passed to RoomOpenHelper below, so change
                // both together.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd336d4d34ab9283bf0953130cd816926')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The child table is dropped before computations, so no referencing rows are left
                // when the parent goes.
                db.execSQL("DROP TABLE IF EXISTS `speeds_and_timestamps`");
                db.execSQL("DROP TABLE IF EXISTS `computations`");
                List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set first so the invalidation tracker and the callbacks below see
                // the open database.
                AppDatabase_Impl.this.mDatabase = db;
                // SQLite leaves foreign key enforcement off on each new connection; without this,
                // deleting a computation would not cascade to its speed rows.
                db.execSQL("PRAGMA foreign_keys = ON");
                // Starts watching the tables listed in createInvalidationTracker on this
                // connection.
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before each migration; this schema declares no FTS tables, as the empty
                // shadow table map shows.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column takes name, type, not-null flag, primary key position (0 means not in the
                // key), default value and a creation source flag.
                final HashMap<String, TableInfo.Column> _columnsSpeedsAndTimestamps = new HashMap<String, TableInfo.Column>(4);
                _columnsSpeedsAndTimestamps.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
                _columnsSpeedsAndTimestamps.put("timestamp", new TableInfo.Column("timestamp", "REAL", true, 0, null, 1));
                _columnsSpeedsAndTimestamps.put("computation_id", new TableInfo.Column("computation_id", "INTEGER", true, 0, null, 1));
                _columnsSpeedsAndTimestamps.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSpeedsAndTimestamps = new HashSet<TableInfo.ForeignKey>(1);
                // The arguments are the referenced table, the ON DELETE action, the ON UPDATE
                // action, then the local and referenced columns, mirroring the CREATE TABLE
                // clause.
                _foreignKeysSpeedsAndTimestamps.add(new TableInfo.ForeignKey("computations", "CASCADE", "NO ACTION", Arrays.asList("computation_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesSpeedsAndTimestamps = new HashSet<TableInfo.Index>(1);
                // Non-unique ascending index on computation_id, as created in createAllTables.
                _indicesSpeedsAndTimestamps.add(new TableInfo.Index("index_speeds_and_timestamps_computation_id", false, Arrays.asList("computation_id"), Arrays.asList("ASC")));
                final TableInfo _infoSpeedsAndTimestamps = new TableInfo("speeds_and_timestamps", _columnsSpeedsAndTimestamps, _foreignKeysSpeedsAndTimestamps, _indicesSpeedsAndTimestamps);
                // Reads the live table's columns, keys and indices; equals compares them with the
                // expected TableInfo.
                final TableInfo _existingSpeedsAndTimestamps = TableInfo.read(db, "speeds_and_timestamps");
                // The first mismatching table ends validation, so when this check fails,
                // computations is never compared.
                if (!_infoSpeedsAndTimestamps.equals(_existingSpeedsAndTimestamps)) {
                    return new RoomOpenHelper.ValidationResult(false, "speeds_and_timestamps(com.brarelin.cspeed.model.SpeedAndTimestamp).\n"
                            + " Expected:\n" + _infoSpeedsAndTimestamps + "\n"
                            + " Found:\n" + _existingSpeedsAndTimestamps);
                }
                final HashMap<String, TableInfo.Column> _columnsComputations = new HashMap<String, TableInfo.Column>(3);
                _columnsComputations.put("videoStringUri", new TableInfo.Column("videoStringUri", "TEXT", true, 0, null, 1));
                // The default is compared as the quoted text 'km/h', the same form used in the
                // CREATE TABLE statement.
                _columnsComputations.put("speedUnit", new TableInfo.Column("speedUnit", "TEXT", true, 0, "'km/h'", 1));
                _columnsComputations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysComputations = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesComputations = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoComputations = new TableInfo("computations", _columnsComputations, _foreignKeysComputations, _indicesComputations);
                final TableInfo _existingComputations = TableInfo.read(db, "computations");
                if (!_infoComputations.equals(_existingComputations)) {
                    return new RoomOpenHelper.ValidationResult(false, "computations(com.brarelin.cspeed.model.Computation).\n"
                            + " Expected:\n" + _infoComputations + "\n"
                            + " Found:\n" + _existingComputations);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d336d4d34ab9283bf0953130cd816926", "89e04e6ff6e03da5a3711f725c02ff80");
        final Context _context = config.context;
        final String _name = config.name;
        // Only the context is required; a null name is passed on, and the SQLite helper treats a
        // null name as an in-memory database.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
        // The configured factory picks the concrete helper; RoomOpenHelper receives its create,
        // upgrade and open events.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so only the two named tables are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "speeds_and_timestamps","computations");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread because the deletes below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Defers foreign key checks to commit so the delete order cannot fail midway; deleting
            // the child rows first also leaves the cascade nothing to remove.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `speeds_and_timestamps`");
            _db.execSQL("DELETE FROM `computations`");
            // Without this mark, endTransaction in the finally block rolls back both deletes, for
            // example when one of them throws.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Neither DAO uses type converters, so each one maps to an empty list.
        _typeConvertersMap.put(ComputationDao.class, Collections.emptyList());
        _typeConvertersMap.put(SpeedAndTimestampDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public ComputationDao getComputationDao() {
        // Fast path with no locking once the DAO exists.
        if (computationDao != null) {
            return computationDao;
        } else {
            // Locks on this, the same monitor as getSpeedAndTimestampDao; the second null check
            // stops two threads that both missed the fast path from creating two instances.
            synchronized(this) {
                if(computationDao == null) {
                    computationDao = new ComputationDaoImpl(this);
                }
                return computationDao;
            }
        }
    }

    @Override
    public SpeedAndTimestampDao getSpeedAndTimestampDao() {
        if (speedAndTimestampDao != null) {
            return speedAndTimestampDao;
        } else {
            // Same double-checked creation as getComputationDao.
            synchronized(this) {
                if(speedAndTimestampDao == null) {
                    speedAndTimestampDao = new SpeedAndTimestampDaoImpl(this);
                }
                return speedAndTimestampDao;
            }
        }
    }
}
