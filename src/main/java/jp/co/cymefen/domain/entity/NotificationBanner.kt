/*
 * Mutable serializable banner with message, link, optional image, and a publishAt-to-publishUntil
 * window.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class NotificationBanner(
    var id: Long,
    var message: String,
    var url: String,
    var publishAt: Long,
    var publishUntil: Long,
    var image: Image?
) : Serializable
