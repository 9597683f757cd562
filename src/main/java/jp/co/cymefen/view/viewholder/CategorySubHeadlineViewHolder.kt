package jp.co.cymefen.view.viewholder

import S5.w_2
import android.view.ViewGroup
import androidx.annotation.StringRes
import jp.co.cymefen.databinding.CategorySubHeadlineBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class CategorySubHeadlineViewHolder(parent: ViewGroup) : ViewBindingHolder<CategorySubHeadlineBinding>(parent, w_2.k4, CategorySubHeadlineBinding::bind) {
    fun render(@StringRes titleRes: Int) {
        // Takes a string resource id rather than text, so the caller never resolves the string
        // itself.
        binding.textView.setText(titleRes)
    }
}
