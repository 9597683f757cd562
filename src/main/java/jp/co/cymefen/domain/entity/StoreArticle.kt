package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * An article of the store's magazine; publishedAt is in epoch seconds.
 */
data class StoreArticle(
    val id: Long = 0L,
    val title: String = "",
    val link: String = "",
    val imageLink: String? = null,
    val thumbnailLink: String? = null,
    val publishedAt: Long = 0L,
) : Serializable
