/*
 * Formats values for display. Distances show in metres or kilometres, counts get grouping
 * separators in the default locale, prefecture names are joined with ", ", and map names are cut
 * to a length. A null or empty prefecture list gives null.
 */
package jp.co.cymefen.util

import java.math.BigDecimal
import java.math.RoundingMode

import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Prefecture

object DisplayFormatter {
    fun formatDistance(meters: Double): String {
        // Below 1000 the metres are truncated, so 999.9 shows as 999m.
        return if (meters < 1000) "${meters.toInt()}m" else formatKilometers(meters)
    }

    fun formatKilometers(meters: Double): String {
        return "${truncateKilometers(meters)}km"
    }

    fun truncateKilometers(meters: Double): Double {
        // Builds the BigDecimal from the double's decimal text, then floors to one decimal. 1299.0
        // m gives 1.299, so the result is 1.2.
        return BigDecimal(meters.div(1000).toString()).setScale(1, RoundingMode.FLOOR).toDouble()
    }

    fun joinPrefectureNames(prefectures: List<Prefecture>?): String? {
        return if (prefectures.isNullOrEmpty()) {
            null
        } else {
            prefectures.joinToString(transform = { prefecture: Prefecture -> prefectureName(prefecture) })
        }
    }

    private fun prefectureName(it: Prefecture): CharSequence {
        return it.name
    }

    fun formatCount(count: Int): String {
        return String.format("%,d", count)
    }

    fun truncateMapName(map: Map?, length: Int = 10): String {
        val mapNameDisplayLength = length // n文字までの地図名を表示する
        // A null map or an empty name gives "". With the default length, a 12-character name shows
        // its first 10 characters plus an ellipsis.
        return if (map?.name.isNullOrEmpty()) {
            ""
        } else if (mapNameDisplayLength < map?.name?.length ?: 0) {
            "${map?.name?.substring(0, mapNameDisplayLength)}…"
        } else {
            "${map?.name}"
        }
    }
}
