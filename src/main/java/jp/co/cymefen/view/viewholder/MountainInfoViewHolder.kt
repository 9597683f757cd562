/*
 * Binds one mountain's detail block, covering name, altitude, tappable name lists, caution,
 * highlights, a source link and an expandable description. All data and callbacks come in through
 * an Item: the Mountain, whether the description is currently expanded, and one lambda for each
 * tappable element. render reads the Item and wires its lambdas into click handlers. Every
 * optional section sets its visibility in both branches, so a recycled view never shows a section
 * left over from the mountain bound before.
 */
package jp.co.cymefen.view.viewholder

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import app.res.R
import jp.co.cymefen.databinding.ListItemMountainInfoBinding
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.MountainArea
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.util.ClickableLinkHelper
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class MountainInfoViewHolder(
    val parent: ViewGroup,
) : ViewBindingHolder<ListItemMountainInfoBinding>(parent, R.layout.list_item_mountain_info, ListItemMountainInfoBinding::bind) {

    fun render(item: Item) {
        val mountain = item.mountain
        val isReadMoreExpanded = item.isReadMoreExpanded
        val onMountainPrefectureClick = item.onMountainPrefectureClick
        val onMountainTagClick = item.onMountainTagClick
        val onMountainAreaClick = item.onMountainAreaClick
        val onMountainSourceClick = item.onMountainSourceClick
        val onMountainDescriptionReadMoreClick = item.onMountainDescriptionReadMoreClick

        binding.name.text = mountain.name
        // The nameHira line is hidden entirely when the value is null, rather than showing an
        // empty row.
        if (mountain.nameHira != null) {
            binding.nameHiraTextView.text = mountain.nameHira
            binding.nameHiraTextView.visibility = View.VISIBLE
        } else {
            binding.nameHiraTextView.visibility = View.GONE
        }
        // If the altitude has a fractional part, toInt drops it, so a value of 3776.9 appears
        // after the label as 3776m rather than being rounded up.
        binding.altitudeTextView.text = parent.context.getString(R.string.mountain_info_altitude) + " " + mountain.altitude.toInt() + "m"

        val prefectures = mountain.prefectures

        if (!prefectures.isNullOrEmpty()) {
            // The joined names become the visible text, and the same names are passed as targets
            // in list order. The helper's onClick hands back an index that is looked up in the
            // same list, so a tap on the first name reports prefectures[0], the second
            // prefectures[1], and so on.
            binding.time1.text = ClickableLinkHelper.createClickableText(
                context = parent.context,
                text = prefectures.joinToString("・") { it.name },
                targets = mountain.prefectures.map { it.name },
                onClick = { onMountainPrefectureClick(mountain.prefectures[it]) },
            )
            // Without LinkMovementMethod the clickable spans would be drawn but would not receive
            // taps.
            binding.time1.movementMethod = LinkMovementMethod.getInstance()
            binding.prefectureLayout.visibility = View.VISIBLE
        } else {
            binding.prefectureLayout.visibility = View.GONE
        }

        val tags = mountain.tags

        if (!tags.isNullOrEmpty()) {
            // This follows the prefecture pattern, so a tap on the nth tag name reports tags[n].
            binding.time3.text = ClickableLinkHelper.createClickableText(
                context = parent.context,
                text = tags.joinToString("・") { it.name },
                targets = mountain.tags.map { it.name },
                onClick = { onMountainTagClick(mountain.tags[it]) },
            )
            binding.time3.movementMethod = LinkMovementMethod.getInstance()
            binding.tagLayout.visibility = View.VISIBLE
        } else {
            binding.tagLayout.visibility = View.GONE
        }

        val mountainAreas = mountain.mountainAreas

        if (!mountainAreas.isNullOrEmpty()) {
            // Mountain areas use the same pattern and the same separator, and the index picks the
            // area from mountainAreas.
            binding.distance.text = ClickableLinkHelper.createClickableText(
                context = parent.context,
                text = mountainAreas.joinToString("・") { it.name },
                targets = mountain.mountainAreas.map { it.name },
                onClick = { onMountainAreaClick(mountain.mountainAreas[it]) },
            )
            binding.distance.movementMethod = LinkMovementMethod.getInstance()
            binding.areaLayout.visibility = View.VISIBLE
        } else {
            binding.areaLayout.visibility = View.GONE
        }

        binding.courseInfoView.showCourseConstantIfNeeded(mountain.courseConstantRangeText)

        if (mountain.mountainCaution != null) {
            binding.mountainCautionView.render(mountain.mountainCaution, true)
            binding.mountainCautionView.visibility = View.VISIBLE
        } else {
            binding.mountainCautionView.visibility = View.GONE
        }
        // There are only three fixed rows, so at most three highlights are ever shown, however
        // many the mountain has.
        val timeTextViews = listOf(binding.time5, binding.time6, binding.time7)
        val mountainHighlights = mountain.mountainHighlights

        // One highlight uses the single text view. Two or more use the numbered rows, one each up
        // to three, with unused rows hidden.
        if (mountainHighlights.isNullOrEmpty()) {
            binding.highlightTextView.visibility = View.GONE
            timeTextViews.forEach { it.visibility = View.GONE }
        } else {
            if (mountainHighlights.size == 1) {
                binding.highlightTextView.text = mountainHighlights.first().body
                binding.highlightTextView.visibility = View.VISIBLE
                timeTextViews.forEach { it.visibility = View.GONE }
            } else {
                // Two or more highlights are shown one per row, the first three of them
                binding.highlightTextView.visibility = View.GONE
                timeTextViews.forEachIndexed { index, textView ->
                    val highlight = mountainHighlights.getOrNull(index)
                    if (highlight != null) {
                        textView.text = highlight.body
                        textView.visibility = View.VISIBLE
                    } else {
                        textView.visibility = View.GONE
                    }
                }
            }
        }

        // Both the URL and the description must be non-empty. A mountain with a description but no
        // URL, or a URL but no description, shows no source row.
        if (mountain.wikipediaUrl.isNullOrEmpty() || mountain.description.isNullOrEmpty()) {
            binding.sourceLayout.visibility = View.GONE
        } else {
            binding.sourceLayout.visibility = View.VISIBLE
            // The URL is passed to the callback as it is, and the callback's parameter type allows
            // null.
            binding.note2.setOnClickListener { onMountainSourceClick(mountain.wikipediaUrl) }
        }

        if (mountain.description.isNullOrEmpty()) {
            binding.readMoreTextView.visibility = View.GONE
        } else {
            // The expanded flag is taken from the item, not from the view, so the item's owner
            // decides whether the description opens expanded. A read-more tap is reported back to
            // that owner through onExpandedReadMore.
            binding.readMoreTextView.setText(mountain.description, 4, isReadMoreExpanded)
            binding.readMoreTextView.onExpandedReadMore = { onMountainDescriptionReadMoreClick() }
            binding.readMoreTextView.visibility = View.VISIBLE
        }

    }

    /**
     * This is the row contract the adapter supplies: the data to show plus the handlers that
     * render attaches to links, the source button and read-more. The handlers are reattached on
     * every bind.
     */
    interface Item {
        val mountain: Mountain
        val isReadMoreExpanded: Boolean
        val onMountainPrefectureClick: (Prefecture) -> Unit
        val onMountainTagClick: (Tag) -> Unit
        val onMountainAreaClick: (MountainArea) -> Unit
        val onMountainSourceClick: (String?) -> Unit
        val onMountainDescriptionReadMoreClick: () -> Unit
    }
}
