/*
 * Lays out a header row followed by one chip per tag inside a wrapping horizontal container with
 * 16dp padding on every side. Each setup call rebuilds all children and routes chip taps to the
 * supplied callback with the tag that chip was built from.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.chip.Chip
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.domain.entity.Tag
import app.res.ResourceIdsPrimary
import app.res.ViewIds

class TagListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WrapHorizontalLinearLayout(
    context, attrs, defStyleAttr
) {

    init {
        val padding = DensityUtils.dpToPx(16)
        setPadding(padding, padding, padding, padding)
    }

    fun setup(iconRes: Int, textRes: Int, tags: List<Tag>, onTagClick: (tag: Tag) -> Unit) {
        // Cleared first so repeated calls replace the header and chips instead of appending; an
        // empty tag list leaves only the header.
        removeAllViews()

        // header
        (LayoutInflater.from(context).inflate(
            ResourceIdsPrimary.tagListHeader, this, false
        ) as RelativeLayout).also { view ->
            view.findViewById<AppCompatImageView>(ViewIds.tagListHeaderIcon).setImageResource(iconRes)
            view.findViewById<TextView>(ViewIds.tagListHeaderText).setText(textRes)
            addView(view)
        }

        // tags
        tags.forEach { tag ->
            (LayoutInflater.from(context).inflate(
                ResourceIdsPrimary.tagListChip, this, false
            ) as Chip).also { chip ->
                chip.text = tag.name
                // Each chip captures its own tag, so the callback receives the tapped one.
                chip.setOnClickListener {
                    onTagClick.invoke(tag)
                }
                addView(chip)
            }
        }
    }
}
