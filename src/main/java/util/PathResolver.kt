package util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * The file path behind a video's uri (the media store's DATA column for a content uri), for ffmpeg.
 * A content uri with no file path behind it (another app's provider) is copied into the cache; null if it
 * cannot be read either.
 */
class PathResolver(private val context: Context) {
    fun getPath(uri: Uri): String? {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return uri.path
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            val column = it.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (it.moveToFirst() && column >= 0) it.getString(column) else null
        } ?: runCatching {
            context.contentResolver.openInputStream(uri)?.use { input ->
                File(context.cacheDir, uri.lastPathSegment + ".mp4").also { file -> file.outputStream().use { input.copyTo(it) } }.path
            }
        }.getOrNull()
    }
}
