/*
 * Caches landmark-type icons the same way: files named by id plus ".jpg" in the landmark-types
 * directory, downloaded from iconUrl. loadBitmap differs because it falls back to decoding the
 * imageByte array stored on the type when no file exists.
 */
package app.imagecache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.db2.DbLandmarkType
import app.cymefen.core.OfflineFileStore
import java.io.File
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import logging.AppLogger

fun DbLandmarkType.loadBitmap(context: Context): Bitmap? {
    val cacheFile = this.cacheFile(context)
    return if (cacheFile.exists()) {
        BitmapFactory.decodeFile(cacheFile.absolutePath)
    } else {
        // With no file and no imageByte, the result is null.
        imageByte?.let { bytes ->
            BitmapFactory.decodeByteArray(imageByte, 0, bytes.size)
        }
    }
}

fun DbLandmarkType.isCached(context: Context): Boolean {
    // iconUrl must be non-null even when imageByte alone could supply a bitmap.
    return iconUrl != null
            && (cacheFile(context).exists() || imageByte != null)
}

fun DbLandmarkType.downloadImage(context: Context): String? {
    val imageUrl = this.iconUrl
    if (imageUrl.isNullOrEmpty()) {
        return null
    }

    val cacheDir = OfflineFileStore.getLandmarkTypesFile(context)
    if (!cacheDir.exists()) {
        cacheDir.mkdir()
    }
    val file = this.cacheFile(cacheDir = cacheDir)
    try {
        // Only spaces are escaped, as "%20". The body is then read fully and written to the file.
        val url = URL(imageUrl.replace(" ", "%20"))
        val connection: URLConnection = url.openConnection()
        connection.getInputStream().use { inputStream: InputStream ->
            file.writeBytes(inputStream.readBytes())
        }
    } catch (e: Exception) {
        // Any exception during download or write is logged and gives null.
        AppLogger.d(e)
        return null
    }
    return file.absolutePath
}

/**
 * Context takes priority over cacheDir. Passing neither throws IllegalStateException.
 */
private fun DbLandmarkType.cacheFile(context: Context? = null, cacheDir: File? = null): File =
    if (context != null) {
        val dir = OfflineFileStore.getLandmarkTypesFile(context)
        File(dir, "$id.jpg")
    } else if (cacheDir != null) {
        File(cacheDir, "$id.jpg")
    } else {
        error("Must be set context or dir.")
    }
