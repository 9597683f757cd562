/*
 * Holds a user's profile, counters, privacy flags and sign-in data as a serializable value, with
 * derived properties recomputed from those fields on every access. Supporter tier comes from
 * comparing the supporterType string with the SupporterType constants. Null badge and prefecture
 * lists read as empty. Age checks compare createdAt, in epoch seconds, with the current clock.
 * Because most fields are mutable, reduceSizeForAvoidingTransactionTooLargeException trims this
 * same instance rather than a copy.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * Every parameter has a default, so User() builds an empty user, and createRecoverableUser sets
 * only two fields.
 */
data class User @JvmOverloads constructor(

    var id: Long = 0,
    var name: String = "",
    var image: Image? = null,
    val supporterType: String? = null,
    val official: Boolean = false,
    var gender: String? = null,
    var description: String? = null,
    var birthYear: String? = null,
    var birthMonth: String? = null,
    var birthDay: String? = null,
    var birthDate: String? = null,
    val isFollow: Boolean = false,
    val isBlock: Boolean = false,
    val isFollowBack: Boolean = false,
    val createdAt: Long = 0,
    val updatedAt: Long = 0,
    val emailConfirmed: Boolean = false,
    var coverImage: Image? = null,
    val activityCount: Int? = 0,
    val activityLikeCount: Int? = 0,
    val journalCount: Int? = 0,
    val followCount: Int? = 0,
    val followerCount: Int? = 0,
    val haveCount: Int? = 0,
    val allowSendMessage: Boolean? = false,
    val summitCount: Int? = null,
    var residentialPrefecture: Prefecture? = null,
    var prefectures: List<Prefecture>? = null,
    var badges: List<Badge>? = null,
    val promotionCount: Int? = 0,
    val tags: List<Tag>? = null,

    var height: Double = 0.0,
    var weight: Double = 0.0,
    var hideGender: Boolean = true,
    var hideBirthYear: Boolean = true,
    var hideBirthday: Boolean = true,
    var hideResidentialPrefecture: Boolean = true,
    var hidePrefecture: Boolean = true,

    var token: String? = null,
    val loginWay: LoginWay? = null,
    val loginWays: List<LoginWay>? = listOf(),

    var paymentFuncAvailable: Boolean = false,
    var memoCount: Int? = 0,
) : Serializable {
    object SupporterType {
        const val STUDENT = "student"
        const val STANDARD = "standard"
        const val LOYAL = "loyal"
    }

    // Counts only achieved badges; a null list yields 0.
    val achievedBadgeCount: Int
        get() = badges?.count { it.isAchieved } ?: 0

    // Two prefectures named A and B give "A, B"; a null list gives an empty string.
    val favoritePrefectureNames: String
        get() = prefectures?.joinToString(", ") { it.name } ?: ""

    val notOtherPrefectures: List<Prefecture>
        get() = prefectures?.filter { it.isNotOtherPrefecture } ?: listOf()

    val isOfficial: Boolean
        get() = official

    // A null or unrecognised supporterType gives false unless the user is official.
    val hasBadge: Boolean
        get() = isOfficial || isSupporter || isLoyalSupporter || isStudent

    val isStudent: Boolean
        get() = supporterType == SupporterType.STUDENT

    private val isSupporter: Boolean
        get() = supporterType == SupporterType.STANDARD

    private val isLoyalSupporter: Boolean
        get() = supporterType == SupporterType.LOYAL

    fun canShowCalorie(): Boolean = weight > 0.0

    /** The sign-in status: 7 for a guest, the one status that callers tell apart; 1 for any other sign-in. */
    fun loginStatus(): Int = if (loginWay?.isGuest == true) 7 else 1
    // An empty name also counts as deleted, so a default-constructed User reads as deleted.
    val isDeleted: Boolean
        get() = name == "ANONYMIZED" || name.isEmpty()

    val isRecoverable: Boolean
        get() = id != 0L && !loginWays.isNullOrEmpty()

    // Takes a whole number of days. For 7, the cutoff is now minus 604800 seconds, and the
    // comparison is strict, so a createdAt exactly at the cutoff returns false.
    fun isCreatedAtWithin(expiration: Long): Boolean {
        // now - expiration（日付）
        val time = (System.currentTimeMillis() / 1000) - TimeUnit.DAYS.toSeconds(expiration)
        return createdAt > time
    }

    fun isNewUser(): Boolean {
        return isCreatedAtWithin(7)
    }

    // Depends only on paymentFuncAvailable, not on supporterType.
    fun isPremium(): Boolean {
        return paymentFuncAvailable
    }

    // Excludes student supporters.
    val isPremiumWithoutBonus: Boolean
        get() = isSupporter || isLoyalSupporter

    companion object {
        const val MALE = "male"
        const val FEMALE = "female"
        const val NO_ANSWER = "no_answer"

        /**
         * A null loginWays becomes an empty list, so the result is recoverable only if the source
         * user had a non-zero id and at least one login way.
         */
        fun createRecoverableUser(user: User): User {
            return User(
                id = user.id,
                loginWays = user.loginWays ?: listOf(),
            )
        }
    }

    /**
     * BundleSizeが大きく上限を超えたことによるTransactionTooLargeExceptionを回避するため
     * 場合に応じてフィールドを削っておく
     */
    fun reduceSizeForAvoidingTransactionTooLargeException(): User {
        // Clears badges on this instance, so achievedBadgeCount then returns 0 for every holder of
        // the object.
        badges = null

        return this
    }
}
