/*
 * Builds the home list by loading every computation and every speed record on the IO dispatcher.
 * It splits the speeds into runs of consecutive records that share a computationId, pairs each run
 * with its computation and publishes the result in reverse order.
 */
package app.home.callbacks

import com.brarelin.cspeed.model.Computation
import com.brarelin.cspeed.model.ComputationAndSpeeds
import com.brarelin.cspeed.model.SpeedAndTimestamp
import com.brarelin.cspeed.ui.home.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import repository.FetchAllSpeedsBlock
import repository.LoadComputationsBlock

suspend fun HomeViewModel.loadComputations() {
    // load computations
    val computations: List<Computation> =
        withContext(Dispatchers.IO) {
            LoadComputationsBlock(repository = repository)()
        }
    Timber.d("Getting all computations")
    val data = mutableListOf<ComputationAndSpeeds>()
    // get all speeds and timestamps
    val speeds: List<SpeedAndTimestamp> =
        withContext(Dispatchers.IO) {
            FetchAllSpeedsBlock(repository = repository)()
        }
    Timber.d("Getting all speeds and timestamps")
    // group consecutive speeds with the same computation id
    var i = 0
    // The grouping assumes that speeds of one computation are adjacent. With ids [1,1,2,1], the
    // result has three groups, two of them for computation 1.
    while (i < speeds.size) {
        val computationSpeeds = arrayListOf<SpeedAndTimestamp>()
        val id = speeds[i].computationId
        while (i < speeds.size && speeds[i].computationId == id) {
            computationSpeeds.add(speeds[i])
            i++
        }
        // match with a computation in the array
        val computation = computations.find { it.id == id }
        // A run with no matching computation is dropped, and a computation with no speeds never
        // gets an entry.
        computation?.let { comp ->
            data.add(
                ComputationAndSpeeds(
                    comp, computationSpeeds
                )
            )
        }
    }
    // set live data with results in reverse order
    computationsAndSpeeds.value =
        (if (data.size > 1) data.toMutableList().apply { reverse() } else data.toList()).toMutableList()

}
