/*
 * Deletes a computation after a 2.5 second wait. It loads the computation on the IO dispatcher,
 * waits, sets deletionStarted, deletes the database rows and then the video file. Finally it
 * removes the matching entry from computationsAndSpeeds in place.
 */
package app.home.callbacks

import com.brarelin.cspeed.model.Computation
import com.brarelin.cspeed.ui.home.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber
import repository.DeleteComputationBlock
import repository.LoadComputationBlock
import java.io.File

suspend fun HomeViewModel.deleteComputationFromDBAfterADuration(
    computationId: Long
) {
    // load computation
    val computation: Computation =
        withContext(Dispatchers.IO) {
            LoadComputationBlock(repository = repository, id = computationId)()
        }
    // If the calling coroutine is cancelled during this suspending wait, none of the steps below
    // run, so nothing is deleted and deletionStarted is left unchanged.
    delay(2500)
    deletionStarted.value = true
    withContext(Dispatchers.IO) {
        DeleteComputationBlock(repository, computation)()
    }
    // delete from disk
    File(computation.videoStringUri).delete()
    Timber.d("Comp and its speeds were deleted!")
    // remove the deleted computation from the shown list
    val toDelete = computationsAndSpeeds.value?.find {
        it.computation.id == computation.id
    }
    computationsAndSpeeds.value?.remove(toDelete)

    Timber.d("Snackbar is gone via a timeout -> delete")
}
