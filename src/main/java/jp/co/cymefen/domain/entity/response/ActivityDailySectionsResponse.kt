/*
 * Wraps a list of ActivityDailySection with no base class, unlike several list types here.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.ActivityDailySection

class ActivityDailySectionsResponse(
    val activityDailySections: List<ActivityDailySection>
)
