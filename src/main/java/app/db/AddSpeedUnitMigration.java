package app.db;

public class AddSpeedUnitMigration extends c1.b_2 {
    public AddSpeedUnitMigration() {
        super(1, 2);
    }

    @Override
    public void a(e1.a_2 database) {
        // SQLite needs the DEFAULT to add a NOT NULL column, and existing rows read 'km/h'.
        database.o("ALTER TABLE `computations` ADD COLUMN `speedUnit` TEXT NOT NULL DEFAULT 'km/h'");
    }
}
