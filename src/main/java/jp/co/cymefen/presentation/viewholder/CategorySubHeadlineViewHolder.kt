/*
 * Binds a single sub-headline row, setting its text from the string resource id the caller passes
 * to render.
 */
package jp.co.cymefen.presentation.viewholder

import jp.co.cymefen.R

import R5.CategorySubHeadlineBinding

import android.view.ViewGroup

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class CategorySubHeadlineViewHolder(parent: ViewGroup) : BindingHolder<CategorySubHeadlineBinding>(parent, R.layout.category_sub_headline) {

    fun render(textResId: Int) {
        binding.textView.setText(textResId)
    }
}
