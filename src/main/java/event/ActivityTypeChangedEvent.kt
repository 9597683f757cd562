package event

import jp.co.cymefen.domain.entity.ActivityType

/**
 * Posted when the activity type of the log being recorded has changed.
 */
class ActivityTypeChangedEvent(val type: ActivityType)
