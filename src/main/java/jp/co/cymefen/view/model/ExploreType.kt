/*
 * Models the explore categories as a closed set of variants, each carrying a title resource id.
 * getTypes builds the ordered category list for the user's login state, and getEventName maps any
 * variant to a fixed event string. A new label id therefore needs a matching branch in
 * getEventName.
 */
package jp.co.cymefen.view.model

import app.res.ResourceIds

sealed class ExploreType {
    abstract val titleResId: Int

    data class SummitLabelType(
        override val titleResId: Int, val summitLabelId: Long
    ) : ExploreType()

    data class ActivityAreaType(
        override val titleResId: Int = ResourceIds.exploreActivityArea
    ) : ExploreType()

    data class PopularType(
        override val titleResId: Int = ResourceIds.explorePopular
    ) : ExploreType()

    companion object {
        /**
         * Logged-in users get ActivityAreaType first; otherwise the list starts at PopularType.
         * Both lists then end with the same four label entries, ids 1 to 4, in the same order.
         */
        fun getTypes(isUserLoggedIn: Boolean): List<ExploreType> {
            return if (isUserLoggedIn) listOf(
                ActivityAreaType(), PopularType(), SummitLabelType(
                    ResourceIds.exploreSpectacularView, 1.toLong()
                ), SummitLabelType(
                    ResourceIds.exploreBeginner, 2.toLong()
                ), SummitLabelType(
                    ResourceIds.exploreShortTime, 3.toLong()
                ), SummitLabelType(
                    ResourceIds.explorePublicTransport, 4.toLong()
                )
            ) else listOf(
                PopularType(), SummitLabelType(
                    ResourceIds.exploreSpectacularView, 1.toLong()
                ), SummitLabelType(
                    ResourceIds.exploreBeginner, 2.toLong()
                ), SummitLabelType(
                    ResourceIds.exploreShortTime, 3.toLong()
                ), SummitLabelType(
                    ResourceIds.explorePublicTransport, 4.toLong()
                )
            )
        }
    }

    fun getEventName(): String {
        return when (this) {
            is ActivityAreaType -> "activity_area"
            is PopularType -> "popular"
            is SummitLabelType -> {
                // Only ids 1 to 3 are matched explicitly; any other id, including 4, falls through
                // to "public_transport".
                when (this.summitLabelId) {
                    1L -> "spectacular_view"
                    2L -> "beginner"
                    3L -> "short_time"
                    else -> "public_transport"
                }
            }
        }
    }
}
