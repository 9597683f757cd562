/*
 * Inflates a sub-headline row and binds it; render puts one string resource into the row's only
 * text view.
 */
package jp.co.cymefen.view.viewholder

import res.LayoutIds
import android.view.ViewGroup
import androidx.annotation.StringRes
import jp.co.cymefen.databinding.CategorySubHeadlineBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class CategorySubHeadlineViewHolder(parent: ViewGroup) : ViewBindingHolder<CategorySubHeadlineBinding>(parent, LayoutIds.k4, CategorySubHeadlineBinding::bind) {
    fun render(@StringRes titleRes: Int) {
        // An Int passed to setText is resolved as a string resource id, not shown as a number.
        binding.textView.setText(titleRes)
    }
}
