/*
 * Describes a badge, including its goal counts, its eligibility window and the landmarks tied to
 * it. It derives a display status, share and gift links, and a whole-number completion percentage
 * from those fields.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatus

data class Badge(
    val id: Long = 0L,
    val name: String = "",
    val description: String = "",
    val recipientsCount: Int? = null,
    val goalsRequired: Int? = 0,
    val goalsCompleted: Int? = 0,
    val eligibleFrom: Long? = null,
    val eligibleUntil: Long? = null,
    val receivedAt: String? = null,
    val image: Image? = null,
    val code: String? = "",
    val publicOnly: Boolean = false,
    val badgeCampaign: BadgeCampaign? = null,
    val isChallenged: Boolean = false,
    val challengersCount: Int? = null,
    val landmarks: List<Landmark>? = null,
    val completedLandmarks: List<CompletedLandmark>? = null,
    val specificBadges: List<Badge>? = null,
    val recentActivities: List<Activity>? = null
) : Serializable {
    enum class BadgeStatus(val value: String) {
        ACHIEVED("achieved"),
        CHALLENGING("challenging"),
        NONE("none")
    }
    /**
     * Achievement takes precedence, so a badge that has been both received and challenged reports
     * ACHIEVED.
     */
    val status: BadgeStatus
        get() {
            if (isAchieved) return BadgeStatus.ACHIEVED
            if (isChallenged) return BadgeStatus.CHALLENGING
            return BadgeStatus.NONE
        }

    val isAchieved: Boolean
        get() = receivedAt != null

    val shareUrl: String
        get() = "https://hiking-app.example/badges/${this.id}"

    val hasEligiblePeriod: Boolean
        get() = (this.eligibleFrom != null && this.eligibleUntil != null)

    val giftPageUrl: String
        get() = "https://hiking-app.example/badges/code/${this.code}"

    val progress: Int
        get() {
            // Integer division truncates and the result is capped, so 2 of 3 goals gives 66 and 5
            // of 4 gives 100. A required count of null or 0 gives 0 and avoids division by zero.
            val goalsRequiredInt = goalsRequired ?: 0

            if (goalsRequiredInt != 0) {
                val value = ((goalsCompleted ?: 0) * 100) / goalsRequiredInt
                return minOf(value, 100)
            }

            return 0
        }

    /**
     * The property is declared in the body, not the constructor, so it is left out of equals,
     * hashCode, copy and toString.
     */
    var badgeLandmarkStatuses: List<BadgeLandmarkStatus>? = null
}
