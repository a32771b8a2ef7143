/*
 * Declares the database's two DAO accessors; AppDatabase_Impl supplies the tables and the DAO
 * instances.
 */
package com.brarelin.cspeed.persistence;

import app.db.ComputationDao;
import app.db.SpeedAndTimestampDao;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract ComputationDao getComputationDao();

    public abstract SpeedAndTimestampDao getSpeedAndTimestampDao();

}
