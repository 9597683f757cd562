/*
 * Defines the categories of the explore view as a sealed type, each holding a title string
 * resource and deriving an event name string from its kind. getTypes returns them in a fixed
 * order: activity area, popular, then summit labels with ids 1 to 4, leaving the activity area out
 * when the user is not logged in.
 */
package jp.co.cymefen.presentation.model

import N5.R

import androidx.annotation.StringRes

sealed class ExploreType {
    abstract val titleResId: Int

    data class ActivityAreaType(@StringRes override val titleResId: Int = R.string.activity_area_title) : ExploreType()
    data class PopularType(@StringRes override val titleResId: Int = R.string.popular_title) : ExploreType()
    data class SummitLabelType(@StringRes override val titleResId: Int, val summitLabelId: Long) : ExploreType()

    /**
     * Summit label ids 1, 2 and 3 get their own names; id 4 and any other id fall through to
     * public_transport.
     */
    val eventName: String
        get() = when (this) {
            is ActivityAreaType -> "activity_area"
            is PopularType -> "popular"
            is SummitLabelType -> when (summitLabelId) {
                1L -> "spectacular_view"
                2L -> "beginner"
                3L -> "short_time"
                else -> "public_transport"
            }
        }

    companion object {
        fun getTypes(isLogin: Boolean): List<ExploreType> {
            // Both lists share order, titles and ids; the only difference is the leading
            // ActivityAreaType.
            return if (isLogin) {
                listOf(
                    ActivityAreaType(),
                    PopularType(),
                    SummitLabelType(R.string.spectacular_view_title, 1L),
                    SummitLabelType(R.string.beginner_title, 2L),
                    SummitLabelType(R.string.short_time_title, 3L),
                    SummitLabelType(R.string.public_transport_title, 4L)
                )
            } else {
                listOf(
                    PopularType(),
                    SummitLabelType(R.string.spectacular_view_title, 1L),
                    SummitLabelType(R.string.beginner_title, 2L),
                    SummitLabelType(R.string.short_time_title, 3L),
                    SummitLabelType(R.string.public_transport_title, 4L)
                )
            }
        }
    }
}
