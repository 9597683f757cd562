package event

/**
 * Posted when a support comment has been posted.
 */
class SupportCommentPostedEvent
