package jp.co.cymefen.view.model

/** A user page's rows that their holders show. */
class UserPageRow {
    /** The supporter banner (ProfileBannerViewHolder): its image, test tag and click. */
    data class ProfileBanner(
        val bannerResId: Int,
        val testTag: String,
        val onClick: () -> Unit,
    )
}
