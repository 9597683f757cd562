package event

/**
 * Posted when a domo sent for a post (an activity, a journal or an image) failed: its screens put the
 * post's domo button back as it was before the tap.
 */
class DomoEvent(val data: Any) {
    /** The post whose domo failed, under the name that the image and timeline screens read. */
    val target: Any get() = data
}
