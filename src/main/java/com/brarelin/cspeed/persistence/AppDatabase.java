package com.brarelin.cspeed.persistence;

import app.db.ComputationDao;
import app.db.SpeedAndTimestampDao;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * getSpeedDao returns ComputationDao and getComputationDao returns SpeedAndTimestampDao, and
     * the subclass keeps this pairing.
     */
    public abstract ComputationDao getSpeedDao();

    public abstract SpeedAndTimestampDao getComputationDao();

}
