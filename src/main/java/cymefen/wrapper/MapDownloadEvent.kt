/*
 * Describes one state of a map download as a serializable value, picked by an integer status code
 * that the companion factories set together with progress and a result code. describe turns the
 * state into a user-facing string, and the map checks test the status against one map id. The
 * factories pair each code with a fixed progress: updating and failed set 100, cancelled keeps the
 * given progress, and the rest set 0.
 */
package cymefen.wrapper

import android.content.Context

import app.res.R

import java.io.Serializable

import jp.co.cymefen.domain.entity.DownloadMapInfo
import jp.co.cymefen.util.DisplayFormatter

data class MapDownloadEvent(val statusType: Int, val info: DownloadMapInfo?, val progress: Int, val resultCode: Int) : Serializable {
    // Status types are the ones set by the factory methods of the companion object.
    fun describe(context: Context): String {
        // Cancelled and unknown codes yield an empty string, so no message is shown for them.
        return when (statusType) {
            0 -> {
                context.getString(R.string.map_download_waiting)
            }
            1 -> {
                // A null info still reaches truncateMapName as null; only isUpdate chooses between
                // the updating and downloading texts.
                val mapName = DisplayFormatter.truncateMapName(info?.map)
                if (info != null && info.isUpdate) {
                    context.getString(R.string.map_download_updating, mapName)
                } else {
                    context.getString(R.string.map_download_downloading, mapName)
                }
            }
            2 -> {
                ""
            }
            3 -> {
                val mapName = DisplayFormatter.truncateMapName(info?.map)
                if (info != null && info.isUpdate) {
                    context.getString(R.string.map_download_updated, mapName)
                } else {
                    context.getString(R.string.map_download_downloaded, mapName)
                }
            }
            4 -> {
                // Only result code 2 gets a failure text; any other failed code describes as an
                // empty string.
                if (resultCode == 2) {
                    context.getString(R.string.map_download_failed_insufficient_storage)
                } else {
                    ""
                }
            }
            5 -> {
                // Result code 14 has its own text; any other code is formatted into the generic
                // error, so code 7 shows that message with 7.
                if (resultCode == 14) {
                    context.getString(R.string.map_download_error_not_logged_in)
                } else {
                    context.getString(R.string.map_download_error, resultCode)
                }
            }
            6 -> {
                context.getString(R.string.map_download_completed)
            }
            else -> {
                ""
            }
        }
    }

    val isCompleted get() = statusType == 6
    /**
     * Each check needs the status and a non-null info whose map id equals mapId, so a
     * createCompleted event matches none.
     */
    fun isUpdatingMap(mapId: Long) = (statusType == 3 && info?.map?.id == mapId)
    fun isFailedMap(mapId: Long) = (statusType == 4 && info?.map?.id == mapId)
    fun isDownloadingMap(mapId: Long) = (statusType == 1 && info?.map?.id == mapId)
    fun isCancelledMap(mapId: Long) = (statusType == 2 && info?.map?.id == mapId)

    companion object {
        fun createWaiting(info: DownloadMapInfo?): MapDownloadEvent {
            return MapDownloadEvent(0, info, 0, 0)
        }
        fun createDownloading(info: DownloadMapInfo?): MapDownloadEvent {
            return MapDownloadEvent(1, info, 0, 0)
        }
        fun createUpdating(info: DownloadMapInfo?): MapDownloadEvent {
            return MapDownloadEvent(3, info, 100, 0)
        }
        fun createCompleted(): MapDownloadEvent {
            return MapDownloadEvent(6, null, 0, 0)
        }
        fun createFailed(info: DownloadMapInfo?, resultCode: Int): MapDownloadEvent {
            return MapDownloadEvent(4, info, 100, resultCode)
        }
        fun createCancelled(info: DownloadMapInfo?, progress: Int): MapDownloadEvent {
            return MapDownloadEvent(2, info, progress, 0)
        }
        fun createError(info: DownloadMapInfo?, resultCode: Int): MapDownloadEvent {
            return MapDownloadEvent(5, info, 0, resultCode)
        }
    }
}
