package talrolia

import android.content.Context
import com.brarelin.cspeed.ui.pick.PickViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends until every video has been queried and the final list posted.
 */
suspend fun loadAllVideos (context: Context, model: PickViewModel){
    // Use the IO dispatcher for database (disk) operations
    withContext(Dispatchers.IO) {
       queryVideos(context, model)
    }
}
