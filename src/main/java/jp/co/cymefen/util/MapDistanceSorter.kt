/*
 * Orders maps by straight-line distance in metres from a given position, measured with
 * Location.distanceBetween.
 */
package jp.co.cymefen.util

import android.location.Location

import jp.co.cymefen.domain.entity.Map

/**
 * 指定座標との直線距離(m)でマップリストをソートするためのユーティリティ。
 */
object MapDistanceSorter {
    /**
     * [maps] を [latitude]/[longitude] からの距離が近い順にソートして返す。
     * coord が null のマップは距離が 0 とみなされ先頭に来る。
     */
    fun sortByDistance(
        maps: List<Map>,
        latitude: Double,
        longitude: Double
    ): List<Map> {
        // A list of zero or one map comes back as the same list; sortedBy is stable, so maps at
        // equal distance keep their input order.
        if (maps.isEmpty() || maps.size == 1) return maps
        return maps
            .map { map -> map to distanceMeters(map, latitude, longitude) }
            .sortedBy { (_, distance) -> distance }
            .map { (map, _) -> map }
    }

    private fun distanceMeters(map: Map, latitude: Double, longitude: Double): Float {
        // coord is used only for the null check; the distance itself is measured from the map's
        // latitude and longitude.
        map.coord ?: return 0f
        val results = FloatArray(1)
        Location.distanceBetween(map.latitude, map.longitude, latitude, longitude, results)
        return results[0]
    }
}
