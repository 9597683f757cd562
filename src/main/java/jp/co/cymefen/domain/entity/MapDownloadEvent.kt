/*
 * Serializable value describing one step of a map download: a status type, the map info it
 * concerns, a progress value and a result code. The companion factories build each kind with fixed
 * values for the fields that kind does not use. Consumers test an event against a map id with the
 * is* checks, then turn it into user-facing text with getMessage. As a data class, two events with
 * equal fields compare equal.
 */
package jp.co.cymefen.domain.entity

import res.Strings
import jp.co.cymefen.util.DisplayFormatter
import android.content.Context
import java.io.Serializable

/**
 * progress is 0 from most factories and 100 from complete and completeAll, and only update takes a
 * caller's value; resultCode is non-zero only through error or completeAll.
 */
data class MapDownloadEvent(
    val statusType: Int,
    val info: DownloadMapInfo?,
    val progress: Int,
    val resultCode: Int,
) : Serializable {

    /**
     * Both status and map id must match; a null info or map makes the id comparison false, so such
     * an event matches no id.
     */
    fun isStart(id: Long): Boolean {
        return statusType == STATUS_TYPE_START && info?.map?.id == id
    }

    fun isUpdate(id: Long): Boolean {
        return statusType == STATUS_TYPE_UPDATE && info?.map?.id == id
    }

    fun isComplete(id: Long): Boolean {
        return statusType == STATUS_TYPE_COMPLETE && info?.map?.id == id
    }

    fun isError(id: Long): Boolean {
        return statusType == STATUS_TYPE_ERROR && info?.map?.id == id
    }

    /**
     * Unlike the other checks this ignores the map id, and cancel() always builds the event with
     * null info.
     */
    fun isCancel(): Boolean {
        return statusType == STATUS_TYPE_CANCEL
    }

    /**
     * Chooses a localized string by status; STATUS_TYPE_UPDATE and any value not listed give an
     * empty string, so progress events produce no text.
     */
    fun getMessage(context: Context): String {
        return when (statusType) {
            STATUS_TYPE_DUPLICATED -> {
                context.getString(Strings.cb)
            }
            STATUS_TYPE_START -> {
                // The truncated map name is the format argument, and info.isUpdate picks between
                // two strings, with a null info treated as not an update.
                val mapName = DisplayFormatter.truncateMapName(info?.map)
                if (info?.isUpdate == true) {
                    context.getString(Strings.nb, mapName)
                } else {
                    context.getString(Strings.Va, mapName)
                }
            }
            STATUS_TYPE_COMPLETE -> {
                val mapName = DisplayFormatter.truncateMapName(info?.map)
                if (info?.isUpdate == true) {
                    context.getString(Strings.mb, mapName)
                } else {
                    context.getString(Strings.Sa, mapName)
                }
            }
            STATUS_TYPE_COMPLETE_ALL -> {
                // Only the no-network code yields text; completeAll(info, CODE_FINISH) returns an
                // empty string.
                if (resultCode == CODE_HAS_NO_NETWORK) {
                    context.getString(Strings.Bd)
                } else {
                    ""
                }
            }
            STATUS_TYPE_ERROR -> {
                if (resultCode == CODE_MAPBOX_ERROR_OFFLINE_REGION_OBSERVER) {
                    context.getString(Strings.bh)
                } else {
                    // Other codes go in as the format argument, so error(info,
                    // CODE_MAPBOX_ERROR_CREATE_OFFLINE_REGION) shows 13 in the message.
                    context.getString(Strings.Ta, resultCode)
                }
            }
            STATUS_TYPE_CANCEL -> {
                context.getString(Strings.Ra)
            }
            else -> ""
        }
    }

    companion object {
        /**
         * Statuses are compared with ==, so every value here must stay distinct.
         */
        const val STATUS_TYPE_DUPLICATED = 0
        const val STATUS_TYPE_START = 1
        const val STATUS_TYPE_UPDATE = 2
        const val STATUS_TYPE_COMPLETE = 3
        const val STATUS_TYPE_COMPLETE_ALL = 4
        const val STATUS_TYPE_ERROR = 5
        const val STATUS_TYPE_CANCEL = 6

        // Result Code
        const val CODE_FINISH = 1
        const val CODE_HAS_NO_NETWORK = 2
        const val CODE_MAPBOX_TILE_COUNT_LIMIT_EXCEEDED = 12
        const val CODE_MAPBOX_ERROR_CREATE_OFFLINE_REGION = 13
        const val CODE_MAPBOX_ERROR_OFFLINE_REGION_OBSERVER = 14
        const val CODE_MAPBOX_ERROR_MAP_RELATION = 15
        const val CODE_MAPBOX_NO_METADATA = 16

        fun duplicate(info: DownloadMapInfo?): MapDownloadEvent {
            return MapDownloadEvent(STATUS_TYPE_DUPLICATED, info, 0, 0)
        }

        fun start(info: DownloadMapInfo?): MapDownloadEvent {
            return MapDownloadEvent(STATUS_TYPE_START, info, 0, 0)
        }

        fun update(info: DownloadMapInfo?, progress: Int): MapDownloadEvent {
            return MapDownloadEvent(STATUS_TYPE_UPDATE, info, progress, 0)
        }

        fun complete(info: DownloadMapInfo?): MapDownloadEvent {
            // Progress is fixed at 100 here, whatever the last update reported.
            return MapDownloadEvent(STATUS_TYPE_COMPLETE, info, 100, 0)
        }

        fun error(info: DownloadMapInfo?, resultCode: Int): MapDownloadEvent {
            return MapDownloadEvent(STATUS_TYPE_ERROR, info, 0, resultCode)
        }

        fun cancel(): MapDownloadEvent {
            return MapDownloadEvent(STATUS_TYPE_CANCEL, null, 0, 0)
        }

        fun completeAll(info: DownloadMapInfo?, resultCode: Int): MapDownloadEvent {
            return MapDownloadEvent(STATUS_TYPE_COMPLETE_ALL, info, 100, resultCode)
        }
    }
}
