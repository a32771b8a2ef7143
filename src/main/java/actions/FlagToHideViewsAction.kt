package actions

import com.brarelin.cspeed.ui.computation.ComputationViewModel
import kotlinx.coroutines.delay

suspend fun ComputationViewModel.flagToHideViewsAction() {
        // The flag is set only after 100 ms; cancelling during the wait leaves isReadyToPlay
        // unchanged.
        delay(100)
        isReadyToPlay.value = true
}
