/*
 * Holds a plan's track as [longitude, latitude] pairs with optional altitudes and running totals,
 * built from JSON strings in a stored u_2 row. planCoords turns the pairs into Coord objects, and
 * calculateCumulativeDistancesIfNeeded fills an empty totals list.
 */
package jp.co.cymefen.domain.entity.response

import Q5.u_2

import W5.K_2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import jp.co.cymefen.domain.entity.Coord

data class PlanTrack(
    val planId: Long = 0L,
    val coords: List<List<Double>>? = null,
    val altitudes: List<Double>? = null,
    var cumulativeDistances: List<Double>? = null,
) {
    var planCoords: List<Coord>? = null
        get() {
            // Built on first read and cached; missing entries become 0.0.
            if (field == null) {
                field = coords?.map { Coord(latitude = it.getOrElse(1) { 0.0 }, longitude = it.getOrElse(0) { 0.0 }) }
            }
            return field
        }

    fun calculateCumulativeDistancesIfNeeded() {
        // Only runs when coords has points and cumulativeDistances is non-null but empty, so a
        // null list is never filled.
        if (coords == null || coords.isEmpty() || cumulativeDistances == null || cumulativeDistances?.isNotEmpty() == true) {
            return
        }

        var index = 0
        var cumulate = 0.0
        cumulativeDistances = coords.fold(mutableListOf<Double>()) { accum, coord ->
            if (index++ == 0) {
                accum.add(0.0)
            } else {
                val prevCoord = coords.getOrNull(index - 2) ?: return@fold accum
                cumulate += K_2.a.h(
                    prevCoord.getOrElse(1) { 0.0 },
                    prevCoord.getOrElse(0) { 0.0 },
                    coord.getOrElse(1) { 0.0 },
                    coord.getOrElse(0) { 0.0 },
                )
                accum.add(cumulate)
            }
            accum
        }
    }

    companion object {
        fun fromDbPlanTrack(dbPlanTrack: u_2): PlanTrack {
            val gson = com.google.gson.Gson()

            val coordsData = dbPlanTrack.b()
            // Null or empty JSON gives empty lists, so cumulativeDistances comes out empty and can
            // later be filled by calculateCumulativeDistancesIfNeeded.
            val coords: List<Coord> = if (coordsData.isNullOrEmpty()) emptyList() else gson.fromJson(dbPlanTrack.b(), object : TypeToken<List<Coord>>() {}.type)

            val altitudesData = dbPlanTrack.a()
            val altitudes: List<Double> = if (altitudesData.isNullOrEmpty()) emptyList() else gson.fromJson(dbPlanTrack.a(), object : TypeToken<List<Double>>() {}.type)

            val cumulativeDistancesData = dbPlanTrack.c()
            val cumulativeDistances: List<Double> = if (cumulativeDistancesData.isNullOrEmpty()) emptyList() else gson.fromJson(dbPlanTrack.c(), object : TypeToken<List<Double>>() {}.type)

            val planId = dbPlanTrack.d() ?: 0L

            return PlanTrack(
                planId = planId,
                coords = coords.map { arrayOf(it.longitude, it.latitude).asList() },
                altitudes = altitudes,
                cumulativeDistances = cumulativeDistances
            )
        }
    }
}
