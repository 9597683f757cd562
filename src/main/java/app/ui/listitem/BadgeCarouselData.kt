package app.ui.listitem

import jp.co.cymefen.domain.entity.Badge

/**
 * A row of badges shown as one horizontal carousel (`BadgeCarouselViewHolder`).
 */
interface BadgeCarouselData {
    val id: String
    val isMine: Boolean
    val badges: List<Badge>
    val useColorImage: Boolean
    val uiTestingDescription: String
}
