package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * Tourism information on a map's area: a text, a link and an image.
 */
data class TourismDetail(
    val description: String? = null,
    val url: String? = null,
    val image: Image? = null,
) : Serializable
