/*
 * Lists the device's external videos from MediaStore, newest modified first, and turns each row
 * into a Video with its content URI string, a thumbnail and a duration. Rows without a thumbnail
 * are dropped. During the scan, a copy of the list so far is posted to viewModel.videoList after
 * every third row, followed by a 50 ms suspend. The whole list is posted once the cursor ends,
 * fails or is null.
 */
package talrolia

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import util.VideoUtils
import com.brarelin.cspeed.model.Video
import com.brarelin.cspeed.ui.pick.PickViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.LinkedList

suspend fun CoroutineScope.queryVideos(appContext: Context, viewModel: PickViewModel) {
    val videos: MutableList<Video> = LinkedList()
    val projection = arrayOf(
        MediaStore.Video.VideoColumns._ID,
        MediaStore.Video.VideoColumns.DATA,
        MediaStore.Video.VideoColumns.DISPLAY_NAME
    )
    val cursor = appContext.contentResolver.query(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        projection, null, null,
        MediaStore.Video.Media.DATE_MODIFIED + " DESC"
    )
    if (cursor != null) {
        try {
            cursor.moveToFirst()
            var processedCount = 0
            do {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID))
                // For an id of 42 this is the external video content URI with "/42" appended. The
                // string is kept in the Video and parsed again wherever a Uri is needed.
                val videoURI =
                    Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id).toString()
                var thumbnail: Bitmap? = null
                // From API 29 thumbnails load by content URI at 300x300 (a video without one throws,
                // and is then left out like below); older releases use the deprecated MINI_KIND
                // lookup by numeric id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentUri: Uri = Uri.parse(videoURI)
                    // runCatching turns the throw into a null thumbnail, so one bad file does not
                    // end the scan.
                    thumbnail = runCatching { appContext.contentResolver.loadThumbnail(contentUri, Size(300, 300), null) }.getOrNull()
                } else {
                    @Suppress("DEPRECATION") val mediaId = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                    )
                    @Suppress("DEPRECATION") val miniThumbnail: Bitmap? = MediaStore.Video.Thumbnails.getThumbnail(
                        appContext.contentResolver,
                        mediaId,
                        MediaStore.Video.Thumbnails.MINI_KIND,
                        null
                    )
                    thumbnail = miniThumbnail
                }
                if (thumbnail != null) {
                    val video = Video(
                        videoURI,
                        thumbnail,
                        VideoUtils.duration(appContext, Uri.parse(videoURI))
                    )
                    videos.add(video)
                }

                // Publish the partial list periodically and pause briefly
                processedCount++

                if (processedCount % 3 == 0) { // Check every 3 items
                    // toList posts a copy, so later adds to videos do not change a list already
                    // handed out.
                    viewModel.videoList.postValue(videos.toList())
                    delay(50) // 50 ms
                }

            } while (cursor.moveToNext())
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    cursor?.close()
    // This final post publishes the rows after the last multiple of three, or an empty list when
    // the cursor is null.
    viewModel.videoList.postValue(videos.toList())
}
