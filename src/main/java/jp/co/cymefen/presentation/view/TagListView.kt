/*
 * Lays out a header with an icon and a string resource, followed by one Chip per tag in list
 * order. Everything sits inside a wrapping horizontal layout padded by t_2.b(16) on every side.
 */
package jp.co.cymefen.presentation.view

import N5.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.chip.Chip
import d6.t_2
import jp.co.cymefen.domain.entity.Tag

class TagListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : WrapHorizontalLinearLayout(context, attrs, defStyleAttr) {
    init {
        val space = t_2.b(16)
        setPadding(space, space, space, space)
    }

    fun setup(leadingIcon: Int, leadingTextResId: Int, tags: List<Tag>, onTagClick: (Tag) -> Unit) {
        // Clearing earlier content makes repeated setup calls replace rather than append; an empty
        // tag list leaves only the header.
        removeAllViews()

        val header = LayoutInflater.from(context).inflate(R.layout.W8, this, false) as RelativeLayout
        val icon = header.findViewById<AppCompatImageView>(R.id.dc)
        icon.setImageResource(leadingIcon)
        val text = header.findViewById<TextView>(R.id.ev)
        text.setText(leadingTextResId)
        addView(header)

        tags.forEach { tag ->
            val chip = LayoutInflater.from(context).inflate(R.layout.X8, this, false) as Chip
            chip.text = tag.name
            // Each chip captures its own tag, so the callback receives the tapped entry.
            chip.setOnClickListener { onTagClick(tag) }
            addView(chip)
        }
    }
}
