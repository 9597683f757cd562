/*
 * Holds one user's on/off switches for each notification kind and channel, and answers whether any
 * push channel is on.
 */
package jp.co.cymefen.domain.entity

/**
 * All twenty flags are mutable and default to false, so a no-argument instance has every
 * notification off; equality and copy cover every flag.
 */
data class UserNotificationSetting(
    var isFollowPushNotificationEnabled: Boolean = false,
    var isClapPushNotificationEnabled: Boolean = false,
    var isCommentMailNotificationEnabled: Boolean = false,
    var isCommentPushNotificationEnabled: Boolean = false,
    var isMessageMailNotificationEnabled: Boolean = false,
    var isMessagePushNotificationEnabled: Boolean = false,
    var isCommunityMailNotificationEnabled: Boolean = false,
    var isCommunityPushNotificationEnabled: Boolean = false,
    var isCommunityCommentMailNotificationEnabled: Boolean = false,
    var isCommunityCommentPushNotificationEnabled: Boolean = false,
    var isTopicCommentMailNotificationEnabled: Boolean = false,
    var isTopicCommentPushNotificationEnabled: Boolean = false,
    var isActivitySummaryPushNotificationEnabled: Boolean = false,
    var isStoreNotificationEnabled: Boolean = false,
    var isMagazineNotificationEnabled: Boolean = false,
    var isPremiumNotificationEnabled: Boolean = false,
    var isPromotionNotificationEnabled: Boolean = false,
    var isFurusatoNotificationEnabled: Boolean = false,
    var isNewsletterMailNotificationEnabled: Boolean = false,
    var isInsuranceNotificationEnabled: Boolean = false
) {
    /**
     * Reads only the eight push-related flags; mail, store, magazine, premium, promotion,
     * Furusato, newsletter and insurance flags are ignored, so an instance with only
     * isCommentMailNotificationEnabled true returns false.
     */
    fun isPushNotificationEnabledAtLeastOne(): Boolean {
        // Returns true as soon as any one of the flags is true.
        return isFollowPushNotificationEnabled ||
            isCommentPushNotificationEnabled ||
            isMessagePushNotificationEnabled ||
            isClapPushNotificationEnabled ||
            isTopicCommentPushNotificationEnabled ||
            isCommunityPushNotificationEnabled ||
            isCommunityCommentPushNotificationEnabled ||
            isActivitySummaryPushNotificationEnabled
    }
}
