package event

/**
 * Posted when an activity has been uploaded, so that the screens showing the user's activities
 * refresh and home offers to share it.
 */
class ActivityUploadEvent
