package observers

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.brarelin.cspeed.model.Computation
import com.brarelin.cspeed.model.SpeedAndTimestamp
import com.brarelin.cspeed.ui.processing.ProcessingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.DownloadState
import java.io.File

/**
 * Writes the result video to [file], stores it as a Computation with its speeds and hands the new
 * id to computationIdEvent. A failed Compute leaves its observer registered, so only the observer
 * of the last Compute (whose file is the fragment's videoFile) acts.
 */
class DownloadObserver(private val file: File, private val fragment: ProcessingFragment) :
    Observer<DownloadState> {
    override fun onChanged(value: DownloadState) {
        if (file !== fragment.videoFile) return
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            val id = withContext(Dispatchers.IO) {
                file.writeBytes(value.video)
                val id = viewModel.repository.computationDao.insert(Computation(file.absolutePath, viewModel.speedUnit))
                viewModel.repository.speedAndTimestampDao.insertAll(value.speeds.map { SpeedAndTimestamp(it.speed, it.timestamp, id) })
                id
            }
            viewModel.downloadPercent.value = 100L
            viewModel.computationIdEvent.value = id
        }
    }
}
