package com.brarelin.cspeed.persistence;

import app.db.ComputationDao;
import app.db.SpeedAndTimestampDao;
import b1.b0_2;

public abstract class AppDatabase extends b0_2 {
    /**
     * getSpeedDao returns ComputationDao and getComputationDao returns SpeedAndTimestampDao, and
     * the subclass keeps this pairing.
     */
    public abstract ComputationDao getSpeedDao();

    public abstract SpeedAndTimestampDao getComputationDao();

}
