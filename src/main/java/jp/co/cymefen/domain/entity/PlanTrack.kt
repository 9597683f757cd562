/*
 * Holds a plan's route track as coordinate pairs, altitudes and cumulative distances.
 * fromDbPlanTrack decodes a database row's JSON columns with Gson and stores each coordinate as a
 * [longitude, latitude] list. getPlanCoords turns these back into Coord objects on first use and
 * caches them, and setPlanCoords replaces that cache. equals and hashCode ignore the cache.
 */
package jp.co.cymefen.domain.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.db2.DbPlanTrack

data class PlanTrack(
    val planId: Long = 0,
    val coords: List<List<Double>>? = null,
    val altitudes: List<Double>? = null,
    var cumulativeDistances: List<Double>? = null,
) {
    companion object {
        /**
         * A null or empty JSON column becomes an empty list, not null, and a null row id becomes
         * planId 0.
         */
        fun fromDbPlanTrack(dbPlanTrack: DbPlanTrack): PlanTrack {
            val gson = Gson()
            val coords: List<Coord> =
                if (dbPlanTrack.coordsJson.isNullOrEmpty()) emptyList() else gson.fromJson(
                    dbPlanTrack.coordsJson,
                    object : TypeToken<List<Coord>>() {}.type
                )
            val altitudes: List<Double> = if (dbPlanTrack.altitudesJson.isNullOrEmpty()) emptyList() else gson.fromJson(
                dbPlanTrack.altitudesJson,
                object : TypeToken<List<Double>>() {}.type
            )
            val cumulativeDistances: List<Double> =
                if (dbPlanTrack.cumulativeDistancesJson.isNullOrEmpty()) emptyList() else gson.fromJson(dbPlanTrack.cumulativeDistancesJson, object : TypeToken<List<Double>>() {}.type)

            return PlanTrack(
                planId = dbPlanTrack.id ?: 0,
                coords = coords.map {
                    // Longitude is stored first, so getPlanCoords swaps the order back when it
                    // builds Coord objects.
                    listOf(it.longitude, it.latitude)
                },
                altitudes = altitudes,
                cumulativeDistances = cumulativeDistances
            )
        }
    }


    /**
     * Declared in the body rather than the constructor, so copy() starts with a null cache and the
     * data-class members leave it out.
     */
    private var planCoords: List<Coord>? = null

    /**
     * When coords is null the cache stays null and the mapping runs again on each call. A short
     * entry fills missing values with 0.0, so [139.7] becomes Coord(0.0, 139.7).
     */
    fun getPlanCoords(): List<Coord>? {
        if (planCoords == null) {
            // each entry of coords is [longitude, latitude]
            planCoords = coords?.map {
                Coord(it.getOrNull(1) ?: 0.0, it.getOrNull(0) ?: 0.0)
            }
        }

        return planCoords
    }

    /**
     * Replaces only the cache. coords is unchanged, so later getPlanCoords results can differ from
     * coords.
     */
    fun setPlanCoords(planCoords: List<Coord>?) {
        this.planCoords = planCoords
    }

    /**
     * planCoords is left out, so two tracks with different cached coordinates can still be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanTrack) return false

        if (planId != other.planId) return false
        if (coords != other.coords) return false
        if (altitudes != other.altitudes) return false
        if (cumulativeDistances != other.cumulativeDistances) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual multiplier 31, and a null field adds 0.
        var result = planId.hashCode()
        result = 31 * result + (coords?.hashCode() ?: 0)
        result = 31 * result + (altitudes?.hashCode() ?: 0)
        result = 31 * result + (cumulativeDistances?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlanTrack(planId=$planId, coords=$coords, altitudes=$altitudes, cumulativeDistances=$cumulativeDistances)"
    }
}
