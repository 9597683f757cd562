package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * A place the user has passed, as a box on the map with how often they were there.
 */
data class Footprint(
    val north: Double = 0.0,
    val south: Double = 0.0,
    val east: Double = 0.0,
    val west: Double = 0.0,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val count: Int = 0,
    /** The track that the user walked there, as coordinate pairs. */
    val coordinates: List<List<Double>>? = null,
) : Serializable
