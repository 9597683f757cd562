/*
 * Holder that carries one ActivityType.
 */
package cymefen.wrapper

import jp.co.cymefen.domain.entity.ActivityType

class ActivityTypeWrapper(val activityType: ActivityType)
