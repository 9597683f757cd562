package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Activity

/**
 * Holds one Activity, whereas ActivitiesResponse carries a list of them.
 */
class ActivityResponse(
    val activity: Activity
)
