/*
 * Builds a list row holding one filter button, padded at the bottom when the holder is created.
 * Callers wire its click callback through bind and can change its text and icon separately at any
 * time after construction.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.view.applyButtonText
import app.view.setBottomPaddingDp
import jp.co.cymefen.databinding.ListItemFilterBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ResourceIdsPrimary

class FilterViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemFilterBinding>(parent, ResourceIdsPrimary.listItemFilter, ListItemFilterBinding::bind) {

    private val context = parent.context

    init {
        // Runs once per holder, not per bind, so the 16 dp bottom padding stays the same however
        // often the row is rebound.
        binding.container.setBottomPaddingDp(16)
    }

    fun bind(onFilterButtonClick: () -> Unit) {
        binding.filterButton.setOnClickListener { onFilterButtonClick.invoke() }
    }

    fun setFilterText(text: String?, withIcon: Boolean = false) {
        binding.filterButton.applyButtonText(text, withIcon)
    }

    fun setIcon(resId: Int) {
        binding.filterButton.setIcon(ContextCompat.getDrawable(context, resId))
    }
}
