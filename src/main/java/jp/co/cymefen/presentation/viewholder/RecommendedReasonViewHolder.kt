/*
 * Shows one recommendation reason in a list row; render overwrites the text on every bind, so a
 * recycled holder keeps no earlier reason.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import ec.ListItemRecommendedReasonBinding
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class RecommendedReasonViewHolder(val parent: ViewGroup) : BindingHolder<ListItemRecommendedReasonBinding>(parent, R.layout.list_item_recommended_reason) {

    fun render(reason: String) {
        binding.reasonTextView.text = reason
    }
}
