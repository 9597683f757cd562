/*
 * Stores landmark images as files named by the landmark id plus ".jpg" in the landmarks directory
 * from OfflineFileStore. downloadImage fetches imageUrl and writes the whole response into that
 * file, and downloadIfMissing downloads only when the file is absent. loadBitmap, isCached and
 * deleteCached read, check or remove the same file. toCacheEntity builds an arrived-landmark
 * record from the landmark.
 */
package app.imagecache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.db2.DbArrivedLandmark
import app.db2.DbLandmark
import app.cymefen.core.OfflineFileStore
import java.io.File
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import java.util.Date
import logging.AppLogger

fun DbLandmark.loadBitmap(context: Context): Bitmap? {
    val cacheFile: File = this.cacheFile(context)
    if (cacheFile.exists()) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, so an existing
        // file can still give null.
        return BitmapFactory.decodeFile(cacheFile.absolutePath)
    }
    return null
}

fun DbLandmark.isCached(context: Context): Boolean {
    // Both are needed: a URL and a file already on disk.
    return imageUrl != null && cacheFile(context).exists()
}

fun DbLandmark.deleteCached(context: Context): Boolean =
    cacheFile(context).let {
        // Returns false when there was no file, and also when File.delete fails.
        if (it.exists()) it.delete() else false
    }

fun DbLandmark.downloadImage(context: Context): String? {
    val imageUrl = this.imageUrl
    // Both null and empty URLs return null before any directory or file is touched.
    if (imageUrl.isNullOrEmpty()) {
        return null
    }

    val cacheDir = OfflineFileStore.getLandmarksFile(context)
    if (!cacheDir.exists()) {
        // mkdir creates only the last directory level, and its result is ignored.
        cacheDir.mkdir()
    }
    val cacheFile = this.cacheFile(cacheDir = cacheDir)
    try {
        // Only spaces are percent-encoded. For example, "a b.jpg" becomes "a%20b.jpg".
        val url = URL(imageUrl.replace(" ", "%20"))
        val connection: URLConnection = url.openConnection()
        // The whole body is read into memory and then written, replacing any earlier file
        // contents.
        connection.getInputStream().use { inputStream: InputStream ->
            cacheFile.writeBytes(inputStream.readBytes())
        }
    } catch (e: Exception) {
        // Any failure while connecting, reading or writing is logged and gives null.
        AppLogger.d(e)
        return null
    }
    return cacheFile.absolutePath
}

fun DbLandmark.downloadIfMissing(context: Context): String? {
    val cacheFile = this.cacheFile(context)
    // Null comes back both when there is no URL and when the file already exists, so null does not
    // always mean a failure.
    if (imageUrl != null && !cacheFile.exists()) {
        return downloadImage(context)
    }
    return null
}

/**
 * A missing id, coordinates or routeNodeId become 0, and time is the time of conversion.
 */
fun DbLandmark.toCacheEntity(): DbArrivedLandmark =
    DbArrivedLandmark(
        id = null,
        landmarkId = id ?: 0,
        latitude = latitude ?: 0.0,
        longitude = longitude ?: 0.0,
        time = Date(),
        routeNodeId = routeNodeId ?: 0,
    )

/**
 * Context takes priority when both are passed. Passing neither throws IllegalStateException.
 */
private fun DbLandmark.cacheFile(context: Context? = null, cacheDir: File? = null): File =
    if (context != null) {
        val landmarksDir = OfflineFileStore.getLandmarksFile(context)
        File(landmarksDir, "$id.jpg")
    } else if (cacheDir != null) {
        File(cacheDir, "$id.jpg")
    } else {
        error("Must be set context or dir.")
    }
