/*
 * Carousel row that hands one activity and its click callback to the generated binding, then calls
 * p once both values are set.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import R5.R7
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ActivityCarouselItemViewHolder(parent: ViewGroup) : BindingHolder<R7>(parent, K_2.J3) {

    fun render(
        activity: Activity,
        onClick: (Activity) -> Unit
    ) {
        binding.b0(activity)
        binding.c0(onClick)
        binding.p()
    }
}
