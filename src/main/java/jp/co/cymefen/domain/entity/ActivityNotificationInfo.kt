/*
 * Groups notification values for an activity, each defaulting to empty, zero or false.
 */
package jp.co.cymefen.domain.entity

data class ActivityNotificationInfo(
    val title: String = "",
    val time: Long = 0,
    val altitude: Double = 0.0,
    val distance: Float = 0F,
    val isContentTextVisible: Boolean = false
)
