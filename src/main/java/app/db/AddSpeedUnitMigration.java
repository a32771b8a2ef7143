/*
 * Room migration from schema version 1 to 2 that adds a speedUnit text column and fills existing
 * rows with 'km/h'.
 */
package app.db;

public class AddSpeedUnitMigration extends androidx.room.migration.Migration {
    public AddSpeedUnitMigration() {
        super(1, 2);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `computations` ADD COLUMN `speedUnit` TEXT NOT NULL DEFAULT 'km/h'");
    }
}
