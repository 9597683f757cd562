/*
 * Models a closed set of tabs, each with a title string resource; label tabs also carry a summit
 * label id.
 */
package jp.co.cymefen.presentation.model

import jp.co.cymefen.R

sealed class ExploreTab {
    abstract val titleResId: Int

    data class PopularTab(override val titleResId: Int = R.string.explore_tab_popular) : ExploreTab()
    data class SummitLabelTab(override val titleResId: Int, val summitLabelId: Long) : ExploreTab()

    companion object {
        /**
         * Fixed order: popular first, then label ids 1 through 4, each paired with its own title.
         */
        val tabs: List<ExploreTab> = listOf(
            PopularTab(),
            SummitLabelTab(R.string.explore_tab_spectacular_view, 1),
            SummitLabelTab(R.string.explore_tab_beginner, 2),
            SummitLabelTab(R.string.explore_tab_short_time, 3),
            SummitLabelTab(R.string.explore_tab_public_transport, 4),
        )
    }
}
