/*
 * Fills one mountain detail layout from an Item that carries the Mountain, the read-more flag and
 * one callback per tappable part. render walks the mountain's optional fields in a fixed order,
 * and for each one it either fills and shows its views or hides them. Because of this, nothing
 * from an earlier bind stays visible. Prefectures, tags and mountain areas share one pattern.
 * Their names are joined with "・", handed to B0_2.e with a callback, and the text view gets a link
 * movement method. The highlight views are chosen by how many highlights there are, and the source
 * row depends on whether the URL and description are present.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import N5.N_2

import R5.Ba

import W5.B0_2

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup

import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.MountainArea
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class MountainInfoViewHolder(val parent: ViewGroup) : BindingHolder<Ba>(parent, K_2.z5) {

    /**
     * Supplies both the data and the click callbacks; isReadMoreExpanded is read from here on
     * every bind, not kept in the holder.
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

    fun render(item: Item) {
        val mountain = item.mountain
        val isReadMoreExpanded = item.isReadMoreExpanded
        val onMountainPrefectureClick = item.onMountainPrefectureClick
        val onMountainTagClick = item.onMountainTagClick
        val onMountainAreaClick = item.onMountainAreaClick
        val onMountainSourceClick = item.onMountainSourceClick
        val onMountainDescriptionReadMoreClick = item.onMountainDescriptionReadMoreClick

        binding.L.text = mountain.name
        // When nameHira is null, K is hidden explicitly, so a name from an earlier bind does not
        // stay on screen.
        if (mountain.nameHira != null) {
            binding.K.text = mountain.nameHira
            binding.K.visibility = View.VISIBLE
        } else {
            binding.K.visibility = View.GONE
        }
        // toInt truncates rather than rounds, so 3776.9 becomes "3776m", placed after the N_2.fd
        // string and one space.
        binding.B.text = "${parent.context.getString(N_2.fd)} ${mountain.altitude.toInt()}m"

        // orEmpty maps a null list to an empty one, so both null and empty hide M.
        val prefectures = mountain.prefectures.orEmpty()
        if (prefectures.isNotEmpty()) {
            // clickableTexts keeps the order of prefectures, and the onClick argument indexes
            // prefectures, so with ["A", "B"] argument 1 reports the second Prefecture.
            binding.N.text = B0_2.e(
                context = parent.context,
                text = prefectures.joinToString("・") { it.name },
                clickableTexts = prefectures.map { it.name },
                onClick = { onMountainPrefectureClick(prefectures[it]) }
            )
            // Without a LinkMovementMethod, a TextView does not pass taps on to click spans in its
            // text.
            binding.N.movementMethod = LinkMovementMethod.getInstance()
            binding.M.visibility = View.VISIBLE
        } else {
            binding.M.visibility = View.GONE
        }

        val tags = mountain.tags.orEmpty()
        if (tags.isNotEmpty()) {
            // Same pattern as prefectures: the callback's index selects from tags, and an empty or
            // null list hides Q.
            binding.R.text = B0_2.e(
                context = parent.context,
                text = tags.joinToString("・") { it.name },
                clickableTexts = tags.map { it.name },
                onClick = { onMountainTagClick(tags[it]) }
            )
            binding.R.movementMethod = LinkMovementMethod.getInstance()
            binding.Q.visibility = View.VISIBLE
        } else {
            binding.Q.visibility = View.GONE
        }

        val mountainAreas = mountain.mountainAreas.orEmpty()
        if (mountainAreas.isNotEmpty()) {
            // Same pattern again, with the index selecting from mountainAreas and C hidden when
            // there are none.
            binding.D.text = B0_2.e(
                context = parent.context,
                text = mountainAreas.joinToString("・") { it.name },
                clickableTexts = mountainAreas.map { it.name },
                onClick = { onMountainAreaClick(mountainAreas[it]) }
            )
            binding.D.movementMethod = LinkMovementMethod.getInstance()
            binding.C.visibility = View.VISIBLE
        } else {
            binding.C.visibility = View.GONE
        }

        binding.E.showCourseConstantIfNeeded(mountain.courseConstantRangeText)
        val caution = mountain.mountainCaution
        if (caution != null) {
            binding.J.render(caution, true)
            binding.J.visibility = View.VISIBLE
        } else {
            binding.J.visibility = View.GONE
        }

        // A single highlight uses the large text view; several fill the list of smaller ones
        val tvList = listOf(binding.F, binding.G, binding.H)
        val mountainHighlights = mountain.mountainHighlights.orEmpty()
        if (mountainHighlights.isNotEmpty()) {
            if (mountainHighlights.size == 1) {
                binding.I.text = mountainHighlights.first().body
                binding.I.visibility = View.VISIBLE
                tvList.forEach { it.visibility = View.GONE }
            } else {
                binding.I.visibility = View.GONE
                tvList.forEachIndexed { i, textView ->
                    val mountainHighlight = mountainHighlights.getOrNull(i)
                    if (mountainHighlight != null) {
                        textView.text = mountainHighlight.body
                        textView.visibility = View.VISIBLE
                    } else {
                        textView.visibility = View.GONE
                    }
                }
            }
        } else {
            binding.I.visibility = View.GONE
            tvList.forEach { it.visibility = View.GONE }
        }

        val wikipediaUrl = mountain.wikipediaUrl
        val description = mountain.description
        // The source row needs both a URL and a description, so a URL without a description still
        // hides P. The listener reads mountain.wikipediaUrl at tap time.
        if (!wikipediaUrl.isNullOrEmpty() && !description.isNullOrEmpty()) {
            binding.P.visibility = View.VISIBLE
            binding.S.setOnClickListener { onMountainSourceClick(mountain.wikipediaUrl) }
        } else {
            binding.P.visibility = View.GONE
        }

        if (!mountain.description.isNullOrEmpty()) {
            // Limited to maxLine 4 unless the item's flag is true. Read-more taps are forwarded to
            // onMountainDescriptionReadMoreClick.
            binding.O.setText(
                text = mountain.description,
                maxLine = 4,
                isExpanded = isReadMoreExpanded
            )
            binding.O.setOnExpandedReadMore { onMountainDescriptionReadMoreClick() }
            binding.O.visibility = View.VISIBLE
        } else {
            binding.O.visibility = View.GONE
        }
    }
}
