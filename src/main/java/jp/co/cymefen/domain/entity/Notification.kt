/*
 * Serializable notification record with optional image and user; hasImage only checks that image
 * is non-null.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Notification(
    val id: Long,
    val title: String?,
    val description: String?,
    val appLaunchUrl: String?,
    val clicked: Boolean,
    val deliveredAt: Long,
    val image: Image?,
    val user: User?,
    val iname: String?
) : Serializable {
    val hasImage: Boolean
        get() = image != null
}
