/*
 * Serializable badge campaign with an image and an optional badge list.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class BadgeCampaign(
    val name: String,
    val description: String,
    val url: String,
    val image: Image,
    val badges: List<Badge>? = null
) : Serializable {
    /**
     * Appends fixed utm source and medium parameters, with the argument as the campaign value.
     */
    fun makeUrlWithUtmParams(campaign: String) = this.url + "?utm_source=cymefen&utm_medium=app&utm_campaign=$campaign"
}
