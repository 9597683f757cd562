package app.ui.listitem

import jp.co.cymefen.domain.entity.Activity

/**
 * A row of activities shown as one horizontal carousel (`ActivityCarouselViewHolder`): its id keeps
 * the scroll position while it stays the same, and the clicks are handed on per activity.
 */
interface ActivityCarouselEntry {
    val id: String
    val activities: List<Activity>
    val showUserInfo: Boolean
    val showBottomDateText: Boolean
    val itemContentDescriptionForUiTesting: String
    val logImp: ((Activity) -> Unit)?
    val logClick: ((Activity) -> Unit)?
    val onClick: (Activity) -> Unit
}
