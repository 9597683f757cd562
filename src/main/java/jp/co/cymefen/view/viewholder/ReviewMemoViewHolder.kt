/*
 * Binds a review-memo row's two buttons: the review button calls the first callback and the hide
 * button calls the second. Each render replaces both click listeners, so a reused holder calls
 * only its latest callbacks.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemReviewMemoBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class ReviewMemoViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemReviewMemoBinding>(
    parent,
    ResourceIdsPrimary.list_item_review_memo,
    ListItemReviewMemoBinding::bind
) {
    fun render(onReviewMemoButtonClick: () -> Unit, onHideReviewMemoClick: () -> Unit) {
        binding.reviewButton.setOnClickListener {
            onReviewMemoButtonClick()
        }
        binding.hideButton.setOnClickListener {
            onHideReviewMemoClick()
        }
    }
}
