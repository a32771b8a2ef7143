/*
 * Deletes one speed and timestamp row through the view model's repository, switching to the IO
 * dispatcher so callers suspend instead of blocking their own thread.
 */
package actions

import com.brarelin.cspeed.model.SpeedAndTimestamp
import repository.deleteSpeedAndTimestamp
import com.brarelin.cspeed.ui.computation.ComputationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ComputationViewModel.deleteSpeedAndPositionAction(timestamp: SpeedAndTimestamp) =
    withContext(Dispatchers.IO) { repository.deleteSpeedAndTimestamp(timestamp) }
