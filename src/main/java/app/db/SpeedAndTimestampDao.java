/*
 * Room data-access contract for speed and timestamp samples: list all, batch insert, delete one,
 * and observe one computation's samples as a Flow.
 */
package app.db;

import com.brarelin.cspeed.model.SpeedAndTimestamp;

import java.util.List;

public interface SpeedAndTimestampDao {
    List<SpeedAndTimestamp> getAll();

    void insertAll(List<SpeedAndTimestamp> speedsAndTimestamps);

    void delete(SpeedAndTimestamp speedAndTimestamp);

    kotlinx.coroutines.flow.Flow<List<SpeedAndTimestamp>> observeByComputationId(long computationId);
}
