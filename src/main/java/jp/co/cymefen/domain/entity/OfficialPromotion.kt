/*
 * Serializable value holder for one promotion: id, texts, start time, image and app launch URL.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class OfficialPromotion(
    val id: Long = 0,
    val title: String? = null,
    val description: String? = null,
    val beginAt: Long = 0L,

    val image: Image? = null,
    val appLaunchUrl: String? = null,
): Serializable
