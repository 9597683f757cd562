package mapping

import app.res.DrawableIds
import jp.co.cymefen.domain.entity.SummitLabel

/**
 * The icon and background that show a summit's label (the labels that the explore tabs search by:
 * 1 spectacular view, 2 beginner, 3 short time, 4 public transport); other labels get the plain
 * label icon.
 */
object SummitLabelResources {
    fun iconRes(label: SummitLabel): Int = when (label.id) {
        1L -> DrawableIds.summit_label_view_icon
        2L -> DrawableIds.summit_label_beginner_icon
        3L -> DrawableIds.summit_label_short_time_icon
        4L -> DrawableIds.summit_label_public_transport_icon
        else -> DrawableIds.ic_vc_label_24px
    }

    fun backgroundRes(@Suppress("UNUSED_PARAMETER") label: SummitLabel): Int = DrawableIds.summit_label_background
}
