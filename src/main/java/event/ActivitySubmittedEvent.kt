package event

import jp.co.cymefen.domain.entity.Activity

/**
 * Posted when an activity has changed on the server (its public type, its comment count): the lists
 * and details showing it take its new counts.
 */
class ActivitySubmittedEvent(val activity: Activity)
