/*
 * A serializable route node with optional coordinates, layer and altitude.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class RouteNode(
    val id: Long = 0,
    val layerId: Long = 0,
    val coord: List<Double>? = null,
    val altitude: Float = 0f,
) : Serializable
