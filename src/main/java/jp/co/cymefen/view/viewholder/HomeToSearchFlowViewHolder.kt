/*
 * A list holder for a single image that acts as a button. Each render call adds the click effect
 * and replaces the click listener with one that calls the given callback.
 */
package jp.co.cymefen.view.viewholder

import res.R
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemHomeToSearchFlowBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.view.setClickEffect

class HomeToSearchFlowViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemHomeToSearchFlowBinding>(parent, R.layout.n5, ListItemHomeToSearchFlowBinding::bind) {

    fun render(onClick: () -> Unit) {
        binding.imageView.setClickEffect()
        binding.imageView.setOnClickListener { onClick() }
    }
}
