package event

/**
 * Posted by `DomoSendManager` when a queued domo could not be sent; the screens that show the
 * target (an activity, journal or image) put its domo state back as it was before the tap.
 */
class DomoEvent(val target: Any)
