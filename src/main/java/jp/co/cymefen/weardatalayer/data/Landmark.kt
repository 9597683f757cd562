package jp.co.cymefen.weardatalayer.data

import java.io.Serializable

/** A landmark of the shown map, as the watch shows it. */
data class Landmark(
    val id: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val type: Long,
) : Serializable
