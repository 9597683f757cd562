package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.ActivitySplitSection

/**
 * Data class wrapping ActivitySplitSection items, so equality compares the whole list.
 */
data class ActivitySplitSectionsResponse(
    val activitySplitSections: List<ActivitySplitSection>
)
