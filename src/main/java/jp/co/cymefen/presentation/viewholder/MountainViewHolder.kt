/*
 * Binds one list row for either a mountain or a summit. The three public render overloads and
 * renderForModelCourse each turn their source into a title, summary, prefecture/altitude text,
 * distance text and an image. They then hand these to one private render that sets the views, the
 * divider and the click listener. Callers hide parts by passing null or empty values.
 * renderForModelCourse drops prefecture and distance, and the summit overload has no summary.
 */
package jp.co.cymefen.presentation.viewholder

import N5.F_2
import N5.H_2
import N5.K_2

import R5.za

import android.content.Context
import android.location.Location
import android.view.View
import android.view.ViewGroup

import com.squareup.picasso.r_2

import d6.t_2

import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class MountainViewHolder(parent: ViewGroup) : BindingHolder<za>(parent, K_2.y5) {

    /**
     * Parent's context, kept for the getPrefecturesSlashAltitudeText and getDistanceText calls.
     */
    private val context: Context = parent.context

    /**
     * Its members line up with the Mountain overload's parameters, and render(Item) passes them
     * positionally in that order.
     */
    interface Item {
        val mountain: Mountain
        val location: Location?
        val showDivider: Boolean
        val hasDividerSpace: Boolean
        val onClick: () -> Unit
    }

    fun render(
        mountain: Mountain,
        location: Location? = null,
        showDivider: Boolean = true,
        hasDividerSpace: Boolean = false,
        onClick: () -> Unit
    ) {
        render(
            title = mountain.name,
            summary = mountain.shortDescriptionText,
            prefectures = mountain.getPrefecturesSlashAltitudeText(context),
            distance = mountain.getDistanceText(context, location),
            image = mountain.images?.firstOrNull(),
            showDivider = showDivider,
            hasDividerSpace = hasDividerSpace,
            onClick = onClick
        )
    }

    /**
     * A summit has no summary, so "" is passed and G is hidden. Divider arguments keep their
     * defaults: shown, with zero side margin.
     */
    fun render(summit: Summit, location: Location? = null, onClick: () -> Unit) {
        render(
            title = summit.name,
            summary = "",
            prefectures = summit.getPrefecturesSlashAltitudeText(context),
            distance = summit.getDistanceText(context, location),
            image = summit.image,
            onClick = onClick
        )
    }

    fun render(item: Item) {
        render(
            item.mountain,
            item.location,
            item.showDivider,
            item.hasDividerSpace,
            item.onClick
        )
    }

    private fun render(
        title: String?,
        summary: String?,
        prefectures: String?,
        distance: String?,
        image: Image?,
        showDivider: Boolean = true,
        hasDividerSpace: Boolean = false,
        onClick: () -> Unit
    ) {
        // The cast throws ClassCastException if C's layout params are not MarginLayoutParams. Both
        // margins are reset on every bind, to t_2.b(16) with hasDividerSpace and to 0 otherwise.
        binding.C.layoutParams = (binding.C.layoutParams as ViewGroup.MarginLayoutParams).apply {
            val dividerHorizontalMargin = if (hasDividerSpace) t_2.b(16) else 0
            leftMargin = dividerHorizontalMargin
            rightMargin = dividerHorizontalMargin
        }

        binding.C.visibility = if (showDivider) View.VISIBLE else View.GONE

        binding.B.text = distance
        // Distance and prefectures hide only on null, so an empty string keeps their view visible.
        // Summary hides on null or empty.
        binding.B.visibility = if (distance != null) View.VISIBLE else View.GONE

        binding.H.text = title
        binding.G.text = summary
        binding.G.visibility = if (summary.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.E.text = prefectures
        binding.E.visibility = if (prefectures == null) View.GONE else View.VISIBLE

        // Without an image, D gets H_2.H3 directly. The same resource is also passed to the loader
        // chain through .e.
        if (image != null) {
            r_2.i()
                .n(image.thumbSquareUrl)
                .m(F_2.c0)
                .e(H_2.H3)
                .j(binding.D)
        } else {
            binding.D.setImageResource(H_2.H3)
        }

        // The listener on F is replaced on each bind, so only the latest onClick fires.
        binding.F.setOnClickListener { onClick() }
    }

    /**
     * Passing null prefectures and distance hides E and B. No location is taken, unlike the
     * Mountain render.
     */
    fun renderForModelCourse(
        mountain: Mountain,
        showDivider: Boolean = true,
        hasDividerSpace: Boolean = false,
        onClick: () -> Unit
    ) {
        render(
            title = mountain.name,
            summary = mountain.shortDescriptionText,
            prefectures = null,
            distance = null,
            image = mountain.images?.firstOrNull(),
            showDivider = showDivider,
            hasDividerSpace = hasDividerSpace,
            onClick = onClick
        )
    }
}
