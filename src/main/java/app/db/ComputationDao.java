/*
 * Room data-access contract for computation rows: list all, insert returning the row id, delete,
 * and look up by id.
 */
package app.db;

import com.brarelin.cspeed.model.Computation;

import java.util.List;

public interface ComputationDao {
    List<Computation> getAll();

    long insert(Computation computation);

    void delete(Computation computation);

    Computation getById(long id);

}
