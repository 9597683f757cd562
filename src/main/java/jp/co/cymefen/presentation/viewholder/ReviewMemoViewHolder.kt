/*
 * Attaches two click listeners on a review memo row to callbacks from the caller. render shows no
 * data, so calling it again only replaces both listeners.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import R5.Rb
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ReviewMemoViewHolder(val parent: ViewGroup) : BindingHolder<Rb>(parent, K_2.s6) {
    fun render(onReviewMemoButtonClick: () -> Unit, onHideReviewMemoClick: () -> Unit) {
        binding.C.setOnClickListener {
            onReviewMemoButtonClick()
        }
        binding.B.setOnClickListener {
            onHideReviewMemoClick()
        }
    }
}
