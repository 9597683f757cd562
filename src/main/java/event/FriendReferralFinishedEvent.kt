package event

/**
 * Posted when a friend referral has been completed.
 */
class FriendReferralFinishedEvent
