/*
 * Builds file paths for offline data under the app's private "images" directory. Map images go to
 * maps/<mapId>/<imageId>.jpg, and landmark and landmark type data are single files next to the
 * maps folder.
 */
package app.cymefen.core

import android.content.Context
import android.content.ContextWrapper
import java.io.File

object OfflineFileStore {
    /**
     * getDir creates this private directory if it is missing. The sub-paths below are only built,
     * never created.
     */
    private fun getImagesDir(context: Context): File {
        return ContextWrapper(context).getDir("images", Context.MODE_PRIVATE)
    }

    fun getMapsDir(context: Context): File {
        return File(getImagesDir(context), "maps")
    }

    fun getMapDir(context: Context, mapId: Long): File {
        return File(getImagesDir(context), "maps/$mapId")
    }

    fun getMapImageFile(context: Context, mapId: Long, imageId: Long): File {
        return File(getImagesDir(context), "maps/$mapId/$imageId.jpg")
    }

    fun getLandmarksFile(context: Context): File {
        return File(getImagesDir(context), "landmarks")
    }

    fun getLandmarkTypesFile(context: Context): File {
        return File(getImagesDir(context), "landmark_types")
    }
}
