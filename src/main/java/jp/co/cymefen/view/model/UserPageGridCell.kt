package jp.co.cymefen.view.model

import jp.co.cymefen.domain.entity.OfficialPromotion
import jp.co.cymefen.domain.entity.User

/** A user page's grid cells that their holders show. */
class UserPageGridCell {
    /**
     * An official promotion's cell (GridOfficialPromotionViewHolder): its place in the grid, its
     * click, the promotion and its poster.
     */
    data class OfficialPromotionCell(
        val gridParams: GridParams,
        val contentPos: Int,
        val onPromotionClick: () -> Unit,
        val promotion: OfficialPromotion,
        val user: User,
    )
}
