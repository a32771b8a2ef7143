package util

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.util.Locale

/** The one video and time utility: times as text, and a video's frames and duration. */
object VideoUtils {

    /** "mm:ss" ("h:mm:ss" from an hour on); with [ffmpeg], the "HH:mm:ss.SSS" that ffmpeg takes. */
    @JvmStatic
    @JvmOverloads
    fun formatTime(ms: Double, ffmpeg: Boolean = false): String {
        val whole = ms.toLong()
        val s = whole / 1000
        return when {
            ffmpeg -> String.format(Locale.US, "%02d:%02d:%02d.%03d", s / 3600, s / 60 % 60, s % 60, whole % 1000)
            s >= 3600 -> String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
            else -> String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
        }
    }

    /** The frame at [timeMs], or null when the video can't be read. */
    @JvmStatic
    @JvmOverloads
    fun frameAt(context: Context?, uri: Uri, timeMs: Long = 0): Bitmap? = withRetriever(context, uri) {
        it.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
    }

    /** The duration in ms, 0 when the video can't be read. */
    @JvmStatic
    fun duration(context: Context?, uri: Uri): Long = withRetriever(context, uri) {
        it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
    } ?: 0

    private fun <T> withRetriever(context: Context?, uri: Uri, read: (MediaMetadataRetriever) -> T?): T? {
        val retriever = MediaMetadataRetriever()
        return try {
            if (uri.scheme == null || uri.scheme == "file") retriever.setDataSource(uri.path) else retriever.setDataSource(context, uri)
            read(retriever)
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }
}
