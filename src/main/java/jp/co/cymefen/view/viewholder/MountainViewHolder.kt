/*
 * Renders a compact mountain row with a title, optional summary, prefecture subtitle, distance,
 * thumbnail and divider. Each public entry point reduces its input to plain strings and an Image,
 * then hands them to the one private render, which alone touches the views. The entry points
 * accept an Item, a Mountain, a Summit, or a model-course Mountain. They differ only in what they
 * leave out: summits pass an empty summary, and model courses pass null prefectures and distance.
 * The private render hides any view whose value is missing.
 */
package jp.co.cymefen.view.viewholder

import android.content.Context
import android.location.Location
import android.view.View
import android.view.ViewGroup
import app.res.R
import com.squareup.picasso.Picasso
import app.format.getDistanceFromLocationText
import app.format.getPrefectureSubtitle
import jp.co.cymefen.databinding.ListItemMountainBinding
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.util.dpToPx
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class MountainViewHolder(
    parent: ViewGroup,
) : ViewBindingHolder<ListItemMountainBinding>(parent, R.layout.list_item_mountain, ListItemMountainBinding::bind) {

    /**
     * The context is taken from the parent at construction because the subtitle and distance
     * formatters need one.
     */
    private val context: Context = parent.context

    fun render(item: Item) {
        render(item.mountain, item.location, item.showDivider, item.hasDividerSpace, item.onClick)
    }

    fun render(
        mountain: Mountain,
        location: Location? = null,
        showDivider: Boolean = true,
        hasDividerSpace: Boolean = false,
        onClick: () -> Unit,
    ) {
        val prefectures = mountain.getPrefectureSubtitle(context)
        // location may be null and is passed to the formatter as is; if the formatter returns
        // null, the distance view is hidden.
        val distance = mountain.getDistanceFromLocationText(context, location)

        render(
            title = mountain.name,
            summary = mountain.shortDescriptionText,
            prefectures = prefectures,
            distance = distance,
            image = mountain.images?.firstOrNull(),
            showDivider = showDivider,
            hasDividerSpace = hasDividerSpace,
            onClick = onClick
        )
    }

    fun render(summit: Summit, location: Location? = null, onClick: () -> Unit) {
        val prefectures = summit.getPrefectureSubtitle(context)
        val distance = summit.getDistanceFromLocationText(context, location)

        render(
            title = summit.name,
            summary = "",
            prefectures = prefectures,
            distance = distance,
            image = summit.image,
            showDivider = true,
            hasDividerSpace = false,
            onClick = onClick,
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
        onClick: () -> Unit,
    ) {
        binding.divider.apply {
            // The cast assumes the divider's parent supplies margin layout params, and any other
            // type throws ClassCastException.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Both margins are set on every bind, either to 16.dpToPx() or to 0, so a recycled
                // row never keeps an inset from a previous item.
                val dividerSpace = if (hasDividerSpace) 16.dpToPx() else 0
                leftMargin = dividerSpace
                rightMargin = dividerSpace
            }
            visibility = if (showDivider) View.VISIBLE else View.GONE
        }
        binding.distanceTextView.apply {
            text = distance
            visibility = if (distance != null) View.VISIBLE else View.GONE
        }
        binding.countView.text = title
        binding.summaryTextView.apply {
            text = summary
            // Visibility checks the text just assigned, so both null and an empty string hide the
            // summary; this is how the Summit entry's empty summary ends up hidden.
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        binding.prefecturesTextView.apply {
            text = prefectures
            // Unlike the summary, only null hides this view, so an empty prefecture string leaves
            // the view visible with no text.
            visibility = if (prefectures == null) View.GONE else View.VISIBLE
        }

        if (image != null) {
            // Picasso shows the gray colour while the thumbnail loads and the mountain placeholder
            // icon if the load fails.
            Picasso.get()
                .load(image.thumbSquareUrl)
                .placeholder(R.color.gray)
                .error(R.drawable.icon_mountain_placeholder)
                .into(binding.avatar)
        } else {
            // Cancelling first stops an earlier request for this recycled ImageView from finishing
            // later and replacing the placeholder.
            Picasso.get().cancelRequest(binding.avatar)
            binding.avatar.setImageResource(R.drawable.icon_mountain_placeholder)
        }

        // The listener is replaced on every bind, so a tap always calls the onClick of the item
        // rendered last.
        binding.badgeLayout.setOnClickListener { onClick() }
    }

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

    /**
     * This is row data for the Item-based render, and its fields map one to one onto the
     * parameters of the Mountain overload.
     */
    interface Item {
        val mountain: Mountain
        val location: Location?
        val showDivider: Boolean
        val hasDividerSpace: Boolean
        val onClick: () -> Unit
    }
}
