package y6

/** A user page's rows under the names that their holders read them by. */
class G_2 {
    /** The supporter banner (ProfileBannerViewHolder): its image [q], test tag [r] and click [s]. */
    data class g_2(
        private val bannerResId: Int,
        private val testTag: String,
        private val onClick: () -> Unit,
    ) {
        fun q(): Int = bannerResId
        fun r(): String = testTag
        fun s(): () -> Unit = onClick
    }
}
