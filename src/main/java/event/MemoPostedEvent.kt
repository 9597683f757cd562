package event

/**
 * Posted when a memo has been posted to the server.
 */
class MemoPostedEvent
