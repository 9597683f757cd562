package z6

import jp.co.cymefen.domain.entity.OfficialPromotion
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.model.GridParams

/** A user page's grid cells under the names that their holders read them by. */
class r_2 {
    /**
     * An official promotion's cell (GridOfficialPromotionViewHolder): its place [g] in the grid,
     * its click [h], the promotion [i] and its poster [j].
     */
    data class w_2(
        val gridParams: GridParams,
        private val contentPos: Int,
        private val onPromotionClick: () -> Unit,
        private val promotion: OfficialPromotion,
        private val user: User,
    ) {
        fun g(): Int = contentPos
        fun h(): () -> Unit = onPromotionClick
        fun i(): OfficialPromotion = promotion
        fun j(): User = user
    }
}
