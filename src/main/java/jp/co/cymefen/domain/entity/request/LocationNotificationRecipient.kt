/*
 * Holds a single active flag for a location notification recipient.
 */
package jp.co.cymefen.domain.entity.request

data class LocationNotificationRecipient(
    val active: Boolean
)
