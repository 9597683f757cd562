package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * A point on the map in degrees.
 */
data class Coord(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
) : Serializable
