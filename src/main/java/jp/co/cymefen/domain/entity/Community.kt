/*
 * Serializable community record; url and image are derived from its fields, not stored.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Community (
    val id: Long = 0L,
    val title: String? = null,
    val description: String? = null,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val commentCount: Int = 0,
    val user: User? = null,
    val images: List<Image>? = null,
    val category: Category? = null
) : Serializable {
    /**
     * Built once on first read; an id of 7 ends the path in /communities/7.
     */
    val url: String by lazy { "https://hiking-app.example/communities/$id" }
    /**
     * Null if images is null or empty.
     */
    val image: Image? get() = images?.firstOrNull()
}
