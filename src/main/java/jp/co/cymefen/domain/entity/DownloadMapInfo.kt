/*
 * Describes a map download by its map, style URL and update flag, and gives a log-friendly string.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class DownloadMapInfo(
    val map: Map,
    val styleUrl: String,
    val isUpdate: Boolean = false
) : Serializable {
    override fun toString(): String {
        return "MAP_ID:" + map.id + " MAP_NAME:" + map.name + " STYLE_URL:" + this.styleUrl
    }

    companion object {
        /**
         * Returns true only when both are non-null and share a map id, so two nulls give false and
         * the style URL and flag are ignored.
         */
        fun isSameMap(downloadMapInfo1: DownloadMapInfo?, downloadMapInfo2: DownloadMapInfo?): Boolean {
            return downloadMapInfo1 != null && downloadMapInfo2 != null && downloadMapInfo1.map.id == downloadMapInfo2.map.id
        }
    }
}
