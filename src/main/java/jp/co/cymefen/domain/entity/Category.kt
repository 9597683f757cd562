package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * A category that map searches and communities are filed under.
 */
data class Category(
    val id: Int = 0,
    val name: String = "",
    val imageUrl: String? = null,
) : Serializable
